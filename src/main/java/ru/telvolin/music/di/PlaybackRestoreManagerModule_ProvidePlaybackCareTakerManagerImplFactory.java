/*
 * Builds a PlaybackCareTakerManager from ten collaborators: a PlaybackRepository, the player-state
 * and queue-event Observables, a PlaybackControl, a PlaybackQueueBuilderProvider, a UserCenter,
 * the restore-data, playback-source and queue-settings repositories, and a PlaybackContextManager.
 * The PlaybackRestoreManagerModule and one provider per collaborator are captured once in the
 * constructor. Each get() resolves all ten providers and forwards them through the static
 * providePlaybackCareTakerManagerImpl to the module method of the same name, whose result is
 * null-checked. The fields, the constructor, create() and both calls share one argument order, so
 * a new collaborator has to go into the same position in all of them.
 */
package ru.telvolin.music.di;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

import io.reactivex.Observable;

import javax.inject.Provider;

import ru.telvolin.music.common.media.context.PlaybackContextManager;
import ru.telvolin.music.common.media.control.PlaybackControl;
import ru.telvolin.music.common.media.player.Player;
import ru.telvolin.music.common.media.queue.PlaybackQueueBuilderProvider;
import ru.telvolin.music.common.media.queue.QueueEvent;
import ru.telvolin.music.common.media.queue.QueueSettingsSetByUserRepository;
import ru.telvolin.music.data.user.UserCenter;
import ru.telvolin.music.database.repositories.playbackmemento.PlaybackRepository;
import ru.telvolin.music.database.repositories.playbacksource.PlaybackSourceRepository;
import ru.telvolin.music.database.repositories.restoreplaybackrepository.RestorePlaybackDataRepository;
import ru.telvolin.music.managers.playbackCareTaker.PlaybackCareTakerManager;

public final class PlaybackRestoreManagerModule_ProvidePlaybackCareTakerManagerImplFactory implements Factory<PlaybackCareTakerManager> {
  private final PlaybackRestoreManagerModule module;

  /**
   * Source of the PlaybackRepository, the first argument handed to the module.
   */
  private final Provider<PlaybackRepository> repositoryProvider;

  /**
   * This provider carries Player.State values and queueProvider carries QueueEvent values; their
   * generic types stop the two from being swapped at compile time.
   */
  private final Provider<Observable<Player.State>> playerStatesProvider;

  private final Provider<PlaybackControl> playbackControlProvider;

  private final Provider<PlaybackQueueBuilderProvider> playbackQueueBuilderProvider;

  private final Provider<UserCenter> userCenterProvider;

  /**
   * Holds the QueueEvent stream, passed sixth, after the UserCenter.
   */
  private final Provider<Observable<QueueEvent>> queueProvider;

  /**
   * Resolved seventh on each get(), between the queue stream and the playback-source repository.
   */
  private final Provider<RestorePlaybackDataRepository> restorePlaybackDataRepositoryProvider;

  private final Provider<PlaybackSourceRepository> playbackSourceRepositoryProvider;

  private final Provider<PlaybackContextManager> playbackContextManagerProvider;

  /**
   * Last provider in every list; its value is the final argument to the module.
   */
  private final Provider<QueueSettingsSetByUserRepository> queueSettingsSetByUserRepositoryProvider;

  public PlaybackRestoreManagerModule_ProvidePlaybackCareTakerManagerImplFactory(PlaybackRestoreManagerModule module,
      Provider<PlaybackRepository> repositoryProvider,
      Provider<Observable<Player.State>> playerStatesProvider,
      Provider<PlaybackControl> playbackControlProvider,
      Provider<PlaybackQueueBuilderProvider> playbackQueueBuilderProvider,
      Provider<UserCenter> userCenterProvider,
      Provider<Observable<QueueEvent>> queueProvider,
      Provider<RestorePlaybackDataRepository> restorePlaybackDataRepositoryProvider,
      Provider<PlaybackSourceRepository> playbackSourceRepositoryProvider,
      Provider<PlaybackContextManager> playbackContextManagerProvider,
      Provider<QueueSettingsSetByUserRepository> queueSettingsSetByUserRepositoryProvider) {
    // The assignments only record the module and providers. Nothing is resolved until get() runs,
    // so a provider that is not ready yet does not fail here.
    this.module = module;
    this.repositoryProvider = repositoryProvider;
    this.playerStatesProvider = playerStatesProvider;
    this.playbackControlProvider = playbackControlProvider;
    this.playbackQueueBuilderProvider = playbackQueueBuilderProvider;
    this.userCenterProvider = userCenterProvider;
    this.queueProvider = queueProvider;
    this.restorePlaybackDataRepositoryProvider = restorePlaybackDataRepositoryProvider;
    this.playbackSourceRepositoryProvider = playbackSourceRepositoryProvider;
    this.playbackContextManagerProvider = playbackContextManagerProvider;
    this.queueSettingsSetByUserRepositoryProvider = queueSettingsSetByUserRepositoryProvider;
  }

  @Override
  public PlaybackCareTakerManager get() {
    // All ten providers are asked in declaration order, left to right, on every call, and nothing
    // is cached; whether a fresh manager results depends on the module and on how each provider is
    // scoped. If one provider throws, the providers after it are not asked and the module is not
    // reached.
    return providePlaybackCareTakerManagerImpl(module, repositoryProvider.get(), playerStatesProvider.get(), playbackControlProvider.get(), playbackQueueBuilderProvider.get(), userCenterProvider.get(), queueProvider.get(), restorePlaybackDataRepositoryProvider.get(), playbackSourceRepositoryProvider.get(), playbackContextManagerProvider.get(), queueSettingsSetByUserRepositoryProvider.get());
  }

  public static PlaybackRestoreManagerModule_ProvidePlaybackCareTakerManagerImplFactory create(PlaybackRestoreManagerModule module,
      Provider<PlaybackRepository> repositoryProvider,
      Provider<Observable<Player.State>> playerStatesProvider,
      Provider<PlaybackControl> playbackControlProvider,
      Provider<PlaybackQueueBuilderProvider> playbackQueueBuilderProvider,
      Provider<UserCenter> userCenterProvider, Provider<Observable<QueueEvent>> queueProvider,
      Provider<RestorePlaybackDataRepository> restorePlaybackDataRepositoryProvider,
      Provider<PlaybackSourceRepository> playbackSourceRepositoryProvider,
      Provider<PlaybackContextManager> playbackContextManagerProvider,
      Provider<QueueSettingsSetByUserRepository> queueSettingsSetByUserRepositoryProvider) {
    // Forwards to the constructor unchanged; each call yields a separate factory sharing the given
    // providers.
    return new PlaybackRestoreManagerModule_ProvidePlaybackCareTakerManagerImplFactory(module, repositoryProvider, playerStatesProvider, playbackControlProvider, playbackQueueBuilderProvider, userCenterProvider, queueProvider, restorePlaybackDataRepositoryProvider, playbackSourceRepositoryProvider, playbackContextManagerProvider, queueSettingsSetByUserRepositoryProvider);
  }

  /**
   * Static path for callers that already hold all ten dependencies. Arguments reach the module in
   * the same order, and the result passes through Preconditions.checkNotNullFromProvides before it is
   * returned.
   */
  public static PlaybackCareTakerManager providePlaybackCareTakerManagerImpl(
      PlaybackRestoreManagerModule instance, PlaybackRepository repository,
      Observable<Player.State> playerStates, PlaybackControl playbackControl,
      PlaybackQueueBuilderProvider playbackQueueBuilderProvider, UserCenter userCenter,
      Observable<QueueEvent> queue,
      RestorePlaybackDataRepository restorePlaybackDataRepository,
      PlaybackSourceRepository playbackSourceRepository,
      PlaybackContextManager playbackContextManager,
      QueueSettingsSetByUserRepository queueSettingsSetByUserRepository) {
    // Passes the ten values in the order they arrived; the module is the receiver rather than an
    // argument.
    PlaybackCareTakerManager manager = instance.providePlaybackCareTakerManagerImpl(repository, playerStates, playbackControl, playbackQueueBuilderProvider, userCenter, queue, restorePlaybackDataRepository, playbackSourceRepository, playbackContextManager, queueSettingsSetByUserRepository);
    // A null manager from the module throws a NullPointerException instead of being returned.
    Preconditions.checkNotNullFromProvides(manager);
    return manager;
  }
}
