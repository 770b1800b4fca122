/*
 * Supplies the Subject<PlaybackContext> that both the queue builder provider factory and the
 * progress observable factory take as input. It gets the subject from
 * QueueBuilderModule.queueBuildProgressSubject, which needs no other dependencies.
 */
package ru.telvolin.music.common.media;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

import io.reactivex.subjects.Subject;

import ru.telvolin.music.common.media.context.PlaybackContext;

public final class QueueBuilderModule_QueueBuildProgressSubjectFactory implements Factory<Subject<PlaybackContext>> {
  private final QueueBuilderModule module;

  public QueueBuilderModule_QueueBuildProgressSubjectFactory(QueueBuilderModule module) {
    this.module = module;
  }

  @Override
  public Subject<PlaybackContext> get() {
    // Calls the module each time; this factory keeps no instance, so it does not by itself make
    // the subject shared.
    return queueBuildProgressSubject(module);
  }

  public static QueueBuilderModule_QueueBuildProgressSubjectFactory create(
      QueueBuilderModule module) {
    return new QueueBuilderModule_QueueBuildProgressSubjectFactory(module);
  }

  public static Subject<PlaybackContext> queueBuildProgressSubject(QueueBuilderModule instance) {
    Subject<PlaybackContext> subject = instance.queueBuildProgressSubject();
    Preconditions.checkNotNullFromProvides(subject);
    return subject;
  }
}
