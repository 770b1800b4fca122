/*
 * Assembles a TrackMarksManager from six inputs: a UserCenter, a BehaviorSubject of queue events,
 * a TrackLikeManager, an Observable of Player.State, a SetChildModeUseCase and an AppConfig. Each
 * input comes from its own provider, stored at construction next to the ManagersModule. get()
 * resolves all six in that order and passes them through the static provideTrackMarksManager,
 * which calls the module and rejects a null result. Fields, constructor parameters, get()
 * arguments and module parameters line up one to one in the same order.
 */
package ru.telvolin.music.di;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

import io.reactivex.Observable;
import io.reactivex.subjects.BehaviorSubject;

import javax.inject.Provider;

import ru.telvolin.music.common.media.player.Player;
import ru.telvolin.music.config.AppConfig;
import ru.telvolin.music.data.user.UserCenter;
import ru.telvolin.music.managers.tracksmarkmanager.TrackMarksManager;
import ru.telvolin.music.screens.player.domain.TrackLikeManager;
import ru.telvolin.music.screens.settings.usecases.SetChildModeUseCase;

public final class ManagersModule_ProvideTrackMarksManagerFactory implements Factory<TrackMarksManager> {
  private final ManagersModule module;

  private final Provider<UserCenter> userCenterProvider;

  /**
   * Typed as a raw BehaviorSubject, so no element type is checked here; the module receives
   * whatever subject the provider yields.
   */
  private final Provider<BehaviorSubject> queueEventsProvider;

  private final Provider<TrackLikeManager> trackLikeManagerProvider;

  /**
   * Carries the player's state stream as an Observable rather than a single state value.
   */
  private final Provider<Observable<Player.State>> playerStatesProvider;

  private final Provider<SetChildModeUseCase> setChildModeUseCaseProvider;

  private final Provider<AppConfig> appConfigProvider;

  public ManagersModule_ProvideTrackMarksManagerFactory(ManagersModule module,
      Provider<UserCenter> userCenterProvider,
      Provider<BehaviorSubject> queueEventsProvider,
      Provider<TrackLikeManager> trackLikeManagerProvider,
      Provider<Observable<Player.State>> playerStatesProvider,
      Provider<SetChildModeUseCase> setChildModeUseCaseProvider,
      Provider<AppConfig> appConfigProvider) {
    this.module = module;
    this.userCenterProvider = userCenterProvider;
    this.queueEventsProvider = queueEventsProvider;
    this.trackLikeManagerProvider = trackLikeManagerProvider;
    this.playerStatesProvider = playerStatesProvider;
    this.setChildModeUseCaseProvider = setChildModeUseCaseProvider;
    this.appConfigProvider = appConfigProvider;
  }

  @Override
  public TrackMarksManager get() {
    // Every get() resolves all six providers before the module runs; if any of them throws, the
    // remaining ones are not asked and no manager is built.
    return provideTrackMarksManager(module, userCenterProvider.get(), queueEventsProvider.get(), trackLikeManagerProvider.get(), playerStatesProvider.get(), setChildModeUseCaseProvider.get(), appConfigProvider.get());
  }

  public static ManagersModule_ProvideTrackMarksManagerFactory create(ManagersModule module,
      Provider<UserCenter> userCenterProvider,
      Provider<BehaviorSubject> queueEventsProvider,
      Provider<TrackLikeManager> trackLikeManagerProvider,
      Provider<Observable<Player.State>> playerStatesProvider,
      Provider<SetChildModeUseCase> setChildModeUseCaseProvider,
      Provider<AppConfig> appConfigProvider) {
    return new ManagersModule_ProvideTrackMarksManagerFactory(module, userCenterProvider, queueEventsProvider, trackLikeManagerProvider, playerStatesProvider, setChildModeUseCaseProvider, appConfigProvider);
  }

  public static TrackMarksManager provideTrackMarksManager(ManagersModule instance,
      UserCenter userCenter, BehaviorSubject queueEvents,
      TrackLikeManager likeManager, Observable<Player.State> states,
      SetChildModeUseCase setChildModeUseCase, AppConfig appConfig) {
    TrackMarksManager manager = instance.provideTrackMarksManager(userCenter, queueEvents, likeManager, states, setChildModeUseCase, appConfig);
    // Throws a NullPointerException if the module returned null.
    Preconditions.checkNotNullFromProvides(manager);
    return manager;
  }
}
