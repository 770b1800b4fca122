/*
 * Exposes a BehaviorSubject of queue events as a plain Observable<QueueEvent> through
 * PlaybackControlModule.queueEvents. get resolves the subject provider on each call and passes it
 * to the static queueEvents, which rejects a null result.
 */
package ru.telvolin.music.common.media.control;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

import io.reactivex.Observable;
import io.reactivex.subjects.BehaviorSubject;

import javax.inject.Provider;

import ru.telvolin.music.common.media.queue.QueueEvent;

public final class PlaybackControlModule_QueueEventsFactory implements Factory<Observable<QueueEvent>> {
  private final PlaybackControlModule module;

  /**
   * BehaviorSubject<QueueEvent> is the type PlaybackControlModule_QueueEventsSubjectFactory
   * yields, and PlaybackControlModule_PlaybackControlFactory consumes it too.
   */
  private final Provider<BehaviorSubject<QueueEvent>> eventsProvider;

  public PlaybackControlModule_QueueEventsFactory(PlaybackControlModule module,
      Provider<BehaviorSubject<QueueEvent>> eventsProvider) {
    this.module = module;
    this.eventsProvider = eventsProvider;
  }

  @Override
  public Observable<QueueEvent> get() {
    return queueEvents(module, eventsProvider.get());
  }

  public static PlaybackControlModule_QueueEventsFactory create(PlaybackControlModule module,
      Provider<BehaviorSubject<QueueEvent>> eventsProvider) {
    return new PlaybackControlModule_QueueEventsFactory(module, eventsProvider);
  }

  public static Observable<QueueEvent> queueEvents(PlaybackControlModule instance,
      BehaviorSubject<QueueEvent> eventsSubject) {
    Observable<QueueEvent> observable = instance.queueEvents(eventsSubject);
    // Null from the module throws NullPointerException.
    Preconditions.checkNotNullFromProvides(observable);
    return observable;
  }
}
