/*
 * Supplies an Observable<PlaybackQueueEvent> built by PlaybackControlModule.playbackState from a
 * stream of queue events and a stream of player states. get pulls both streams from their
 * providers and passes them through the static playbackState, which delegates to the module and
 * rejects a null result. The module method decides how the two streams are combined; this factory
 * only resolves and forwards them.
 */
package ru.telvolin.music.common.media.control;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

import io.reactivex.Observable;

import javax.inject.Provider;

import ru.telvolin.music.common.media.player.Player;
import ru.telvolin.music.common.media.queue.QueueEvent;

public final class PlaybackControlModule_PlaybackStateFactory implements Factory<Observable<PlaybackQueueEvent>> {
  private final PlaybackControlModule module;

  private final Provider<Observable<QueueEvent>> eventObservableProvider;

  private final Provider<Observable<Player.State>> stateObservableProvider;

  public PlaybackControlModule_PlaybackStateFactory(PlaybackControlModule module,
      Provider<Observable<QueueEvent>> eventObservableProvider,
      Provider<Observable<Player.State>> stateObservableProvider) {
    this.module = module;
    this.eventObservableProvider = eventObservableProvider;
    this.stateObservableProvider = stateObservableProvider;
  }

  /**
   * Queue events go first and player states second, matching the module method's parameter order;
   * both providers are queried again on every call.
   */
  @Override
  public Observable<PlaybackQueueEvent> get() {
    return playbackState(module, eventObservableProvider.get(), stateObservableProvider.get());
  }

  public static PlaybackControlModule_PlaybackStateFactory create(PlaybackControlModule module,
      Provider<Observable<QueueEvent>> eventObservableProvider,
      Provider<Observable<Player.State>> stateObservableProvider) {
    return new PlaybackControlModule_PlaybackStateFactory(module, eventObservableProvider, stateObservableProvider);
  }

  public static Observable<PlaybackQueueEvent> playbackState(PlaybackControlModule instance,
      Observable<QueueEvent> eventObservable, Observable<Player.State> stateObservable) {
    Observable<PlaybackQueueEvent> observable = instance.playbackState(eventObservable, stateObservable);
    // Throws NullPointerException when the module yields null instead of a stream.
    Preconditions.checkNotNullFromProvides(observable);
    return observable;
  }
}
