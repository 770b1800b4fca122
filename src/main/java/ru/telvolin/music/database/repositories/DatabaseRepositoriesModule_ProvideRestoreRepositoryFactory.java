/*
 * Produces a RestorePlaybackDataRepository by passing a Context, taken from its provider on each
 * get(), to the module's provideRestoreRepository. The static provideRestoreRepository does the
 * module call and null check, and get() and create() only add the provider lookup around it.
 */
package ru.telvolin.music.database.repositories;

import android.content.Context;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.telvolin.music.database.repositories.restoreplaybackrepository.RestorePlaybackDataRepository;

public final class DatabaseRepositoriesModule_ProvideRestoreRepositoryFactory implements Factory<RestorePlaybackDataRepository> {
  private final DatabaseRepositoriesModule module;

  private final Provider<Context> contextProvider;

  public DatabaseRepositoriesModule_ProvideRestoreRepositoryFactory(
      DatabaseRepositoriesModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public RestorePlaybackDataRepository get() {
    // Each call runs the module method again; whether instances are reused is decided outside this
    // class.
    return provideRestoreRepository(module, contextProvider.get());
  }

  public static DatabaseRepositoriesModule_ProvideRestoreRepositoryFactory create(
      DatabaseRepositoriesModule module, Provider<Context> contextProvider) {
    return new DatabaseRepositoriesModule_ProvideRestoreRepositoryFactory(module, contextProvider);
  }

  public static RestorePlaybackDataRepository provideRestoreRepository(
      DatabaseRepositoriesModule instance, Context context) {
    RestorePlaybackDataRepository repository = instance.provideRestoreRepository(context);
    // Fails fast with NullPointerException on a null repository.
    Preconditions.checkNotNullFromProvides(repository);
    return repository;
  }
}
