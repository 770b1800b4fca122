/*
 * Dagger factory that produces a CacheInfoRepository from a CacheInfoStorage. get() takes the
 * storage from its provider and calls the static cacheInfoRepositoryProvider, which delegates to
 * the module and null-checks the result.
 */
package ru.telvolin.music.database.repositories;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.telvolin.music.database.repositories.cacheInfo.CacheInfoRepository;
import ru.telvolin.music.users_content_storage_api.CacheInfoStorage;

public final class DatabaseRepositoriesModule_CacheInfoRepositoryProviderFactory implements Factory<CacheInfoRepository> {
  private final DatabaseRepositoriesModule module;

  /**
   * The source of CacheInfoStorage. get() asks it once per call, and the value is not stored here.
   */
  private final Provider<CacheInfoStorage> cacheInfoStorageProvider;

  public DatabaseRepositoriesModule_CacheInfoRepositoryProviderFactory(DatabaseRepositoriesModule module,
      Provider<CacheInfoStorage> cacheInfoStorageProvider) {
    this.module = module;
    this.cacheInfoStorageProvider = cacheInfoStorageProvider;
  }

  /**
   * A new provider lookup and module call happen on each call, because this class holds no cached
   * repository.
   */
  @Override
  public CacheInfoRepository get() {
    return cacheInfoRepositoryProvider(module, cacheInfoStorageProvider.get());
  }

  /**
   * Static shortcut to the constructor. The module and provider are stored unchecked.
   */
  public static DatabaseRepositoriesModule_CacheInfoRepositoryProviderFactory create(
      DatabaseRepositoriesModule module, Provider<CacheInfoStorage> cacheInfoStorageProvider) {
    return new DatabaseRepositoriesModule_CacheInfoRepositoryProviderFactory(module, cacheInfoStorageProvider);
  }

  /**
   * Static entry point needing no factory instance. The result goes through
   * Preconditions.checkNotNullFromProvides before it is returned.
   */
  public static CacheInfoRepository cacheInfoRepositoryProvider(DatabaseRepositoriesModule instance,
      CacheInfoStorage cacheInfoStorage) {
    CacheInfoRepository repository = instance.cacheInfoRepositoryProvider(cacheInfoStorage);
    Preconditions.checkNotNullFromProvides(repository);
    return repository;
  }
}
