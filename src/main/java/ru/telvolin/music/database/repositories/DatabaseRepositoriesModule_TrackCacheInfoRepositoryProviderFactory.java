/*
 * Provides a TrackCacheInfoRepository by fetching a TrackCacheInfoStorage from its provider and
 * passing it to the module's trackCacheInfoRepositoryProvider, then rejecting null. get() adds
 * only the provider lookup, and the static method is the shared core, usable with a storage that
 * is already resolved.
 */
package ru.telvolin.music.database.repositories;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.telvolin.music.database.repositories.trackCacheInfo.TrackCacheInfoRepository;
import ru.telvolin.music.users_content_storage_api.TrackCacheInfoStorage;

public final class DatabaseRepositoriesModule_TrackCacheInfoRepositoryProviderFactory implements Factory<TrackCacheInfoRepository> {
  private final DatabaseRepositoriesModule module;

  /**
   * Kept as a provider rather than a storage value, so resolution waits until get().
   */
  private final Provider<TrackCacheInfoStorage> trackCacheInfoStorageProvider;

  public DatabaseRepositoriesModule_TrackCacheInfoRepositoryProviderFactory(
      DatabaseRepositoriesModule module,
      Provider<TrackCacheInfoStorage> trackCacheInfoStorageProvider) {
    this.module = module;
    this.trackCacheInfoStorageProvider = trackCacheInfoStorageProvider;
  }

  @Override
  public TrackCacheInfoRepository get() {
    // Each call resolves the storage and asks the module again.
    return trackCacheInfoRepositoryProvider(module, trackCacheInfoStorageProvider.get());
  }

  public static DatabaseRepositoriesModule_TrackCacheInfoRepositoryProviderFactory create(
      DatabaseRepositoriesModule module,
      Provider<TrackCacheInfoStorage> trackCacheInfoStorageProvider) {
    return new DatabaseRepositoriesModule_TrackCacheInfoRepositoryProviderFactory(module, trackCacheInfoStorageProvider);
  }

  public static TrackCacheInfoRepository trackCacheInfoRepositoryProvider(
      DatabaseRepositoriesModule instance, TrackCacheInfoStorage trackCacheInfoStorage) {
    TrackCacheInfoRepository repository = instance.trackCacheInfoRepositoryProvider(trackCacheInfoStorage);
    // NullPointerException is thrown here for a null module result.
    Preconditions.checkNotNullFromProvides(repository);
    return repository;
  }
}
