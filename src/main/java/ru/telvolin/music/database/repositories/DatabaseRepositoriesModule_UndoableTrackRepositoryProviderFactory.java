/*
 * Builds a TrackRepository through the module's undoableTrackRepositoryProvider, using a
 * TrackStorage and a UserDataStore resolved from providers at get() time. Its inputs and return
 * type match DatabaseRepositoriesModule_TrackRepositoryProviderFactory, and only the module method
 * called differs, so the two produce TrackRepository values by separate routes. The static method
 * carries the module call and null check.
 */
package ru.telvolin.music.database.repositories;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.telvolin.music.data.user.UserDataStore;
import ru.telvolin.music.database.repositories.track.TrackRepository;
import ru.telvolin.music.users_content_storage_api.TrackStorage;

public final class DatabaseRepositoriesModule_UndoableTrackRepositoryProviderFactory implements Factory<TrackRepository> {
  private final DatabaseRepositoriesModule module;

  private final Provider<TrackStorage> trackStorageProvider;

  private final Provider<UserDataStore> userDataStoreProvider;

  public DatabaseRepositoriesModule_UndoableTrackRepositoryProviderFactory(
      DatabaseRepositoriesModule module, Provider<TrackStorage> trackStorageProvider,
      Provider<UserDataStore> userDataStoreProvider) {
    this.module = module;
    this.trackStorageProvider = trackStorageProvider;
    this.userDataStoreProvider = userDataStoreProvider;
  }

  @Override
  public TrackRepository get() {
    // Both providers are queried on every call, TrackStorage first, then UserDataStore.
    return undoableTrackRepositoryProvider(module, trackStorageProvider.get(), userDataStoreProvider.get());
  }

  public static DatabaseRepositoriesModule_UndoableTrackRepositoryProviderFactory create(
      DatabaseRepositoriesModule module, Provider<TrackStorage> trackStorageProvider,
      Provider<UserDataStore> userDataStoreProvider) {
    return new DatabaseRepositoriesModule_UndoableTrackRepositoryProviderFactory(module, trackStorageProvider, userDataStoreProvider);
  }

  public static TrackRepository undoableTrackRepositoryProvider(DatabaseRepositoriesModule instance,
      TrackStorage trackStorage, UserDataStore userDataStore) {
    TrackRepository repository = instance.undoableTrackRepositoryProvider(trackStorage, userDataStore);
    // A null return from the module throws NullPointerException here.
    Preconditions.checkNotNullFromProvides(repository);
    return repository;
  }
}
