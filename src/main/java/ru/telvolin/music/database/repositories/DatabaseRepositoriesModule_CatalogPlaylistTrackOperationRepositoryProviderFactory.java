/*
 * Dagger factory whose product type is PlaylistTrackOperationRepository, although its method names
 * use catalogPlaylistTrackOperationRepositoryProvider. get() takes a PlaylistTrackOperationStorage
 * from its provider and passes it through the static method to the module. The static method
 * null-checks the module's result before returning it.
 */
package ru.telvolin.music.database.repositories;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.telvolin.music.database.repositories.playlistTrackOperation.PlaylistTrackOperationRepository;
import ru.telvolin.music.users_content_storage_api.PlaylistTrackOperationStorage;

public final class DatabaseRepositoriesModule_CatalogPlaylistTrackOperationRepositoryProviderFactory implements Factory<PlaylistTrackOperationRepository> {
  private final DatabaseRepositoriesModule module;

  /**
   * Source of the PlaylistTrackOperationStorage. get() asks it each time, and the factory keeps
   * only the provider.
   */
  private final Provider<PlaylistTrackOperationStorage> playlistTrackOperationStorageProvider;

  public DatabaseRepositoriesModule_CatalogPlaylistTrackOperationRepositoryProviderFactory(
      DatabaseRepositoriesModule module,
      Provider<PlaylistTrackOperationStorage> playlistTrackOperationStorageProvider) {
    this.module = module;
    this.playlistTrackOperationStorageProvider = playlistTrackOperationStorageProvider;
  }

  /**
   * Calls the static method with a freshly fetched storage. This class keeps no repository, so
   * each call goes back to the module.
   */
  @Override
  public PlaylistTrackOperationRepository get() {
    return catalogPlaylistTrackOperationRepositoryProvider(module, playlistTrackOperationStorageProvider.get());
  }

  /**
   * Equivalent to the constructor. Both arguments are stored exactly as passed, with no null
   * checks at this stage.
   */
  public static DatabaseRepositoriesModule_CatalogPlaylistTrackOperationRepositoryProviderFactory create(
      DatabaseRepositoriesModule module,
      Provider<PlaylistTrackOperationStorage> playlistTrackOperationStorageProvider) {
    return new DatabaseRepositoriesModule_CatalogPlaylistTrackOperationRepositoryProviderFactory(module, playlistTrackOperationStorageProvider);
  }

  /**
   * Static form usable without a factory instance. It calls the module's
   * catalogPlaylistTrackOperationRepositoryProvider and passes the result through
   * Preconditions.checkNotNullFromProvides before returning it.
   */
  public static PlaylistTrackOperationRepository catalogPlaylistTrackOperationRepositoryProvider(DatabaseRepositoriesModule instance,
      PlaylistTrackOperationStorage playlistTrackOperationStorage) {
    // The module method keeps its catalog-prefixed name even though the type it returns is
    // PlaylistTrackOperationRepository.
    PlaylistTrackOperationRepository repository = instance.catalogPlaylistTrackOperationRepositoryProvider(playlistTrackOperationStorage);
    Preconditions.checkNotNullFromProvides(repository);
    return repository;
  }
}
