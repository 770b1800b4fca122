/*
 * Exposes queue-build progress as an Observable<PlaybackContext> by passing the
 * Subject<PlaybackContext> binding to QueueBuilderModule.queueBuildProgress and rejecting a null
 * result.
 */
package ru.telvolin.music.common.media;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

import io.reactivex.Observable;
import io.reactivex.subjects.Subject;

import javax.inject.Provider;

import ru.telvolin.music.common.media.context.PlaybackContext;

public final class QueueBuilderModule_QueueBuildProgressFactory implements Factory<Observable<PlaybackContext>> {
  private final QueueBuilderModule module;

  private final Provider<Subject<PlaybackContext>> subjectProvider;

  public QueueBuilderModule_QueueBuildProgressFactory(QueueBuilderModule module,
      Provider<Subject<PlaybackContext>> subjectProvider) {
    this.module = module;
    this.subjectProvider = subjectProvider;
  }

  @Override
  public Observable<PlaybackContext> get() {
    // Resolves the subject on every call; the observable shares emissions with the queue builder
    // only when the subject binding yields one instance to both.
    return queueBuildProgress(module, subjectProvider.get());
  }

  public static QueueBuilderModule_QueueBuildProgressFactory create(QueueBuilderModule module,
      Provider<Subject<PlaybackContext>> subjectProvider) {
    return new QueueBuilderModule_QueueBuildProgressFactory(module, subjectProvider);
  }

  public static Observable<PlaybackContext> queueBuildProgress(QueueBuilderModule instance,
      Subject<PlaybackContext> subject) {
    Observable<PlaybackContext> observable = instance.queueBuildProgress(subject);
    // Fails with a NullPointerException instead of returning null.
    Preconditions.checkNotNullFromProvides(observable);
    return observable;
  }
}
