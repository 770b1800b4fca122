/*
 * Builds a PlayerHistoryRepository for injection. It fetches a PlayerHistoryStorage from its
 * provider and passes it to DatabaseRepositoriesModule.providePlayerHistoryRepository. The
 * instance get() path and the static create and providePlayerHistoryRepository helpers follow one
 * flow: look up the dependency, call the module, then check for null.
 */
package ru.telvolin.music.database.repositories;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.telvolin.music.database.repositories.playerhistory.PlayerHistoryRepository;
import ru.telvolin.music.users_content_storage_api.PlayerHistoryStorage;

public final class DatabaseRepositoriesModule_ProvidePlayerHistoryRepositoryFactory implements Factory<PlayerHistoryRepository> {
  /**
   * Module instance whose method constructs the repository; it is held so each get() can call it.
   */
  private final DatabaseRepositoriesModule module;

  private final Provider<PlayerHistoryStorage> playerHistoryStorageProvider;

  public DatabaseRepositoriesModule_ProvidePlayerHistoryRepositoryFactory(
      DatabaseRepositoriesModule module,
      Provider<PlayerHistoryStorage> playerHistoryStorageProvider) {
    this.module = module;
    this.playerHistoryStorageProvider = playerHistoryStorageProvider;
  }

  @Override
  public PlayerHistoryRepository get() {
    // The storage is pulled from its provider at this moment, so each get() call resolves it anew
    // rather than at construction.
    return providePlayerHistoryRepository(module, playerHistoryStorageProvider.get());
  }

  public static DatabaseRepositoriesModule_ProvidePlayerHistoryRepositoryFactory create(
      DatabaseRepositoriesModule module,
      Provider<PlayerHistoryStorage> playerHistoryStorageProvider) {
    return new DatabaseRepositoriesModule_ProvidePlayerHistoryRepositoryFactory(module, playerHistoryStorageProvider);
  }

  public static PlayerHistoryRepository providePlayerHistoryRepository(
      DatabaseRepositoriesModule instance, PlayerHistoryStorage playerHistoryStorage) {
    PlayerHistoryRepository repository = instance.providePlayerHistoryRepository(playerHistoryStorage);
    // A null result from the module throws NullPointerException here instead of reaching injected
    // code.
    Preconditions.checkNotNullFromProvides(repository);
    return repository;
  }
}
