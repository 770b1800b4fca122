/*
 * Supplies the OnInit that InitModule.markAsNeedRestorePlayback builds around a
 * RestorePlaybackDataRepository. get() pulls the repository from its provider and routes it
 * through the static markAsNeedRestorePlayback, which calls the module and checks the result for
 * null. create() is a plain constructor call with no caching, so two create() calls give two
 * independent factories.
 */
package ru.telvolin.music.di;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.telvolin.music.database.repositories.restoreplaybackrepository.RestorePlaybackDataRepository;
import ru.telvolin.music.init.OnInit;

public final class InitModule_MarkAsNeedRestorePlaybackFactory implements Factory<OnInit> {
  private final InitModule module;

  private final Provider<RestorePlaybackDataRepository> restoreRepositoryProvider;

  public InitModule_MarkAsNeedRestorePlaybackFactory(InitModule module,
      Provider<RestorePlaybackDataRepository> restoreRepositoryProvider) {
    this.module = module;
    this.restoreRepositoryProvider = restoreRepositoryProvider;
  }

  @Override
  public OnInit get() {
    return markAsNeedRestorePlayback(module, restoreRepositoryProvider.get());
  }

  public static InitModule_MarkAsNeedRestorePlaybackFactory create(InitModule module,
      Provider<RestorePlaybackDataRepository> restoreRepositoryProvider) {
    return new InitModule_MarkAsNeedRestorePlaybackFactory(module, restoreRepositoryProvider);
  }

  public static OnInit markAsNeedRestorePlayback(InitModule instance,
      RestorePlaybackDataRepository restoreRepository) {
    OnInit init = instance.markAsNeedRestorePlayback(restoreRepository);
    // A null from the module becomes a NullPointerException at this point.
    Preconditions.checkNotNullFromProvides(init);
    return init;
  }
}
