/*
 * Produces a TrackCacheInfoStorage for dependency injection from a single transaction provider. On
 * every get() it passes that provider, unresolved, to
 * StorageModule.INSTANCE.provideTrackCacheInfoStorage.
 */
package ru.telvolin.music.userscontentstorage.di.modules;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.telvolin.music.users_content_storage_api.TrackCacheInfoStorage;

public final class StorageModule_ProvideTrackCacheInfoStorageFactory implements Factory<TrackCacheInfoStorage> {
  private final Provider trackCacheInfoTransactionProvider;

  /**
   * Nothing is cached, so repeated calls yield whatever the module returns each time.
   */
  @Override
  public TrackCacheInfoStorage get() {
    return provideTrackCacheInfoStorage(trackCacheInfoTransactionProvider);
  }

  public StorageModule_ProvideTrackCacheInfoStorageFactory(
      Provider trackCacheInfoTransactionProvider) {
    this.trackCacheInfoTransactionProvider = trackCacheInfoTransactionProvider;
  }

  public static StorageModule_ProvideTrackCacheInfoStorageFactory create(
      Provider trackCacheInfoTransactionProvider) {
    return new StorageModule_ProvideTrackCacheInfoStorageFactory(trackCacheInfoTransactionProvider);
  }

  public static TrackCacheInfoStorage provideTrackCacheInfoStorage(
      Provider trackCacheInfoTransactionProvider) {
    TrackCacheInfoStorage storage = StorageModule.INSTANCE.provideTrackCacheInfoStorage(trackCacheInfoTransactionProvider);
    // checkNotNullFromProvides turns a null from the module method into a NullPointerException;
    // otherwise the storage is returned as built.
    Preconditions.checkNotNullFromProvides(storage);
    return storage;
  }
}
