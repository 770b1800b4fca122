/*
 * Supplies a QueueSettingsSetByUserRepository that PlaybackControlModule builds from an Android
 * Context. The context provider is resolved anew on each get and passed through the static
 * provideQueueSettingsSetByUserRepository, which rejects a null result.
 */
package ru.telvolin.music.common.media.control;

import android.content.Context;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.telvolin.music.common.media.queue.QueueSettingsSetByUserRepository;

public final class PlaybackControlModule_ProvideQueueSettingsSetByUserRepositoryFactory implements Factory<QueueSettingsSetByUserRepository> {
  private final PlaybackControlModule module;

  private final Provider<Context> contextProvider;

  public PlaybackControlModule_ProvideQueueSettingsSetByUserRepositoryFactory(
      PlaybackControlModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  /**
   * No result is cached, so each call hands the module a freshly resolved Context. Whether the
   * same repository instance comes back is decided by the module.
   */
  @Override
  public QueueSettingsSetByUserRepository get() {
    return provideQueueSettingsSetByUserRepository(module, contextProvider.get());
  }

  public static PlaybackControlModule_ProvideQueueSettingsSetByUserRepositoryFactory create(
      PlaybackControlModule module, Provider<Context> contextProvider) {
    return new PlaybackControlModule_ProvideQueueSettingsSetByUserRepositoryFactory(module, contextProvider);
  }

  public static QueueSettingsSetByUserRepository provideQueueSettingsSetByUserRepository(
      PlaybackControlModule instance, Context context) {
    QueueSettingsSetByUserRepository repository = instance.provideQueueSettingsSetByUserRepository(context);
    // Throws NullPointerException if the module returned null, so callers never receive a null
    // repository.
    Preconditions.checkNotNullFromProvides(repository);
    return repository;
  }
}
