/*
 * Supplies a PlaylistTrackOperationRepository through the module's
 * playlistTrackOperationRepositoryWithModificatorProvider. It takes the same
 * PlaylistTrackOperationStorage input as the plain playlist track operation factory and differs
 * only in which module method it calls. Swapping the two factories changes how the repository is
 * built but keeps the dependency and the return type. get() resolves the storage only when called
 * and goes through the static helper, which refuses null.
 */
package ru.telvolin.music.database.repositories;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.telvolin.music.database.repositories.playlistTrackOperation.PlaylistTrackOperationRepository;
import ru.telvolin.music.users_content_storage_api.PlaylistTrackOperationStorage;

public final class DatabaseRepositoriesModule_PlaylistTrackOperationRepositoryWithModificatorProviderFactory implements Factory<PlaylistTrackOperationRepository> {
  private final DatabaseRepositoriesModule module;

  /**
   * This is resolved only in get(), so constructing the factory never touches the storage.
   */
  private final Provider<PlaylistTrackOperationStorage> playlistTrackOperationStorageProvider;

  public DatabaseRepositoriesModule_PlaylistTrackOperationRepositoryWithModificatorProviderFactory(
      DatabaseRepositoriesModule module,
      Provider<PlaylistTrackOperationStorage> playlistTrackOperationStorageProvider) {
    this.module = module;
    this.playlistTrackOperationStorageProvider = playlistTrackOperationStorageProvider;
  }

  @Override
  public PlaylistTrackOperationRepository get() {
    // Nothing is cached: each call fetches the storage again and reruns the module method.
    return playlistTrackOperationRepositoryWithModificatorProvider(module, playlistTrackOperationStorageProvider.get());
  }

  public static DatabaseRepositoriesModule_PlaylistTrackOperationRepositoryWithModificatorProviderFactory create(
      DatabaseRepositoriesModule module,
      Provider<PlaylistTrackOperationStorage> playlistTrackOperationStorageProvider) {
    return new DatabaseRepositoriesModule_PlaylistTrackOperationRepositoryWithModificatorProviderFactory(module, playlistTrackOperationStorageProvider);
  }

  public static PlaylistTrackOperationRepository playlistTrackOperationRepositoryWithModificatorProvider(
      DatabaseRepositoriesModule instance,
      PlaylistTrackOperationStorage playlistTrackOperationStorage) {
    PlaylistTrackOperationRepository repository = instance.playlistTrackOperationRepositoryWithModificatorProvider(playlistTrackOperationStorage);
    // Throws NullPointerException if the module returned null.
    Preconditions.checkNotNullFromProvides(repository);
    return repository;
  }
}
