/*
 * Supplies a TrackRepository from a TrackStorage and a UserDataStore, each resolved from its
 * provider when get() runs and passed to the module's trackRepositoryProvider. Another factory in
 * this package builds a TrackRepository from the same two inputs through
 * undoableTrackRepositoryProvider. The two differ only in which module method they call.
 */
package ru.telvolin.music.database.repositories;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.telvolin.music.data.user.UserDataStore;
import ru.telvolin.music.database.repositories.track.TrackRepository;
import ru.telvolin.music.users_content_storage_api.TrackStorage;

public final class DatabaseRepositoriesModule_TrackRepositoryProviderFactory implements Factory<TrackRepository> {
  private final DatabaseRepositoriesModule module;

  private final Provider<TrackStorage> trackStorageProvider;

  private final Provider<UserDataStore> userDataStoreProvider;

  public DatabaseRepositoriesModule_TrackRepositoryProviderFactory(
      DatabaseRepositoriesModule module, Provider<TrackStorage> trackStorageProvider,
      Provider<UserDataStore> userDataStoreProvider) {
    this.module = module;
    this.trackStorageProvider = trackStorageProvider;
    this.userDataStoreProvider = userDataStoreProvider;
  }

  @Override
  public TrackRepository get() {
    // TrackStorage is resolved before UserDataStore, following argument order.
    return trackRepositoryProvider(module, trackStorageProvider.get(), userDataStoreProvider.get());
  }

  public static DatabaseRepositoriesModule_TrackRepositoryProviderFactory create(
      DatabaseRepositoriesModule module, Provider<TrackStorage> trackStorageProvider,
      Provider<UserDataStore> userDataStoreProvider) {
    return new DatabaseRepositoriesModule_TrackRepositoryProviderFactory(module, trackStorageProvider, userDataStoreProvider);
  }

  public static TrackRepository trackRepositoryProvider(DatabaseRepositoriesModule instance,
      TrackStorage trackStorage, UserDataStore userDataStore) {
    TrackRepository repository = instance.trackRepositoryProvider(trackStorage, userDataStore);
    // Rejects a null result with NullPointerException.
    Preconditions.checkNotNullFromProvides(repository);
    return repository;
  }
}
