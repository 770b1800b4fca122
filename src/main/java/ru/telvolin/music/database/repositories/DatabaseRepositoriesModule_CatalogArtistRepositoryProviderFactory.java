/*
 * Dagger factory that produces a CatalogArtistRepository. Its storage provider is typed as
 * ArtistStorage, the same type the artist repository factory takes. get() passes that storage
 * through the static catalogArtistRepositoryProvider to the module, then null-checks the result.
 */
package ru.telvolin.music.database.repositories;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.telvolin.music.database.repositories.catalogArtist.CatalogArtistRepository;
import ru.telvolin.music.users_content_storage_api.ArtistStorage;

public final class DatabaseRepositoriesModule_CatalogArtistRepositoryProviderFactory implements Factory<CatalogArtistRepository> {
  private final DatabaseRepositoriesModule module;

  /**
   * Typed as Provider<ArtistStorage> despite its field name. It is asked for a storage on each
   * get() call.
   */
  private final Provider<ArtistStorage> catalogArtistStorageProvider;

  public DatabaseRepositoriesModule_CatalogArtistRepositoryProviderFactory(DatabaseRepositoriesModule module,
      Provider<ArtistStorage> catalogArtistStorageProvider) {
    this.module = module;
    this.catalogArtistStorageProvider = catalogArtistStorageProvider;
  }

  /**
   * The provider and the module are called afresh on each call. This factory stores no repository.
   */
  @Override
  public CatalogArtistRepository get() {
    return catalogArtistRepositoryProvider(module, catalogArtistStorageProvider.get());
  }

  /**
   * Mirrors the constructor. The module and provider are kept as given, without checks.
   */
  public static DatabaseRepositoriesModule_CatalogArtistRepositoryProviderFactory create(
      DatabaseRepositoriesModule module, Provider<ArtistStorage> catalogArtistStorageProvider) {
    return new DatabaseRepositoriesModule_CatalogArtistRepositoryProviderFactory(module, catalogArtistStorageProvider);
  }

  /**
   * Static form that needs no factory instance. The module's result passes through
   * Preconditions.checkNotNullFromProvides before it is returned.
   */
  public static CatalogArtistRepository catalogArtistRepositoryProvider(DatabaseRepositoriesModule instance,
      ArtistStorage catalogArtistStorage) {
    CatalogArtistRepository repository = instance.catalogArtistRepositoryProvider(catalogArtistStorage);
    Preconditions.checkNotNullFromProvides(repository);
    return repository;
  }
}
