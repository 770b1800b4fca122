/*
 * Supplies a PlaylistTrackOperationRepository by passing a PlaylistTrackOperationStorage to the
 * module's playlistTrackOperationRepositoryProvider. The empty and WithModificator factories in
 * this package return the same interface from different module methods. The factory that gets
 * wired in therefore decides how the repository is built.
 */
package ru.telvolin.music.database.repositories;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.telvolin.music.database.repositories.playlistTrackOperation.PlaylistTrackOperationRepository;
import ru.telvolin.music.users_content_storage_api.PlaylistTrackOperationStorage;

public final class DatabaseRepositoriesModule_PlaylistTrackOperationRepositoryProviderFactory implements Factory<PlaylistTrackOperationRepository> {
  private final DatabaseRepositoriesModule module;

  private final Provider<PlaylistTrackOperationStorage> playlistTrackOperationStorageProvider;

  public DatabaseRepositoriesModule_PlaylistTrackOperationRepositoryProviderFactory(
      DatabaseRepositoriesModule module,
      Provider<PlaylistTrackOperationStorage> playlistTrackOperationStorageProvider) {
    this.module = module;
    this.playlistTrackOperationStorageProvider = playlistTrackOperationStorageProvider;
  }

  @Override
  public PlaylistTrackOperationRepository get() {
    // The storage is resolved when this is called and is not cached, so each call reruns the
    // module method.
    return playlistTrackOperationRepositoryProvider(module, playlistTrackOperationStorageProvider.get());
  }

  public static DatabaseRepositoriesModule_PlaylistTrackOperationRepositoryProviderFactory create(
      DatabaseRepositoriesModule module,
      Provider<PlaylistTrackOperationStorage> playlistTrackOperationStorageProvider) {
    return new DatabaseRepositoriesModule_PlaylistTrackOperationRepositoryProviderFactory(module, playlistTrackOperationStorageProvider);
  }

  /**
   * This is static so that a caller already holding a storage can build the repository without a
   * Provider.
   */
  public static PlaylistTrackOperationRepository playlistTrackOperationRepositoryProvider(
      DatabaseRepositoriesModule instance,
      PlaylistTrackOperationStorage playlistTrackOperationStorage) {
    PlaylistTrackOperationRepository repository = instance.playlistTrackOperationRepositoryProvider(playlistTrackOperationStorage);
    // Throws NullPointerException if the module returned null.
    Preconditions.checkNotNullFromProvides(repository);
    return repository;
  }
}
