/*
 * Dagger factory that produces a CatalogAlbumRepository. It takes a CatalogAlbumStorage from its
 * provider and passes it to the module's catalogAlbumRepositoryProvider. get() and the static
 * method share that path, so the null check covers both.
 */
package ru.telvolin.music.database.repositories;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.telvolin.music.database.repositories.catalogAlbum.CatalogAlbumRepository;
import ru.telvolin.music.users_content_storage_api.CatalogAlbumStorage;

public final class DatabaseRepositoriesModule_CatalogAlbumRepositoryProviderFactory implements Factory<CatalogAlbumRepository> {
  private final DatabaseRepositoriesModule module;

  /**
   * Supplies the CatalogAlbumStorage. It is asked again on each get() call instead of being asked
   * once and kept.
   */
  private final Provider<CatalogAlbumStorage> catalogAlbumStorageProvider;

  public DatabaseRepositoriesModule_CatalogAlbumRepositoryProviderFactory(DatabaseRepositoriesModule module,
      Provider<CatalogAlbumStorage> catalogAlbumStorageProvider) {
    this.module = module;
    this.catalogAlbumStorageProvider = catalogAlbumStorageProvider;
  }

  /**
   * Every call asks the provider for a storage and the module for a repository. This class holds
   * no result between calls.
   */
  @Override
  public CatalogAlbumRepository get() {
    return catalogAlbumRepositoryProvider(module, catalogAlbumStorageProvider.get());
  }

  /**
   * Same effect as calling the constructor directly. No argument validation happens here.
   */
  public static DatabaseRepositoriesModule_CatalogAlbumRepositoryProviderFactory create(
      DatabaseRepositoriesModule module, Provider<CatalogAlbumStorage> catalogAlbumStorageProvider) {
    return new DatabaseRepositoriesModule_CatalogAlbumRepositoryProviderFactory(module, catalogAlbumStorageProvider);
  }

  /**
   * Static form usable without a factory instance. The module result passes through
   * Preconditions.checkNotNullFromProvides before return.
   */
  public static CatalogAlbumRepository catalogAlbumRepositoryProvider(DatabaseRepositoriesModule instance,
      CatalogAlbumStorage catalogAlbumStorage) {
    CatalogAlbumRepository repository = instance.catalogAlbumRepositoryProvider(catalogAlbumStorage);
    Preconditions.checkNotNullFromProvides(repository);
    return repository;
  }
}
