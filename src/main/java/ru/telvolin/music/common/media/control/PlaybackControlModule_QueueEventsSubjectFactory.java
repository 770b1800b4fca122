/*
 * Supplies the BehaviorSubject<QueueEvent> from PlaybackControlModule.queueEventsSubject, which
 * needs no dependencies, so only the module is stored.
 */
package ru.telvolin.music.common.media.control;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

import io.reactivex.subjects.BehaviorSubject;

import ru.telvolin.music.common.media.queue.QueueEvent;

public final class PlaybackControlModule_QueueEventsSubjectFactory implements Factory<BehaviorSubject<QueueEvent>> {
  private final PlaybackControlModule module;

  public PlaybackControlModule_QueueEventsSubjectFactory(PlaybackControlModule module) {
    this.module = module;
  }

  @Override
  public BehaviorSubject<QueueEvent> get() {
    // This factory stores no subject, so whether repeated calls return the same subject depends
    // entirely on the module method.
    return queueEventsSubject(module);
  }

  public static PlaybackControlModule_QueueEventsSubjectFactory create(
      PlaybackControlModule module) {
    return new PlaybackControlModule_QueueEventsSubjectFactory(module);
  }

  public static BehaviorSubject<QueueEvent> queueEventsSubject(PlaybackControlModule instance) {
    BehaviorSubject<QueueEvent> subject = instance.queueEventsSubject();
    // Throws NullPointerException if the module yields null.
    Preconditions.checkNotNullFromProvides(subject);
    return subject;
  }
}
