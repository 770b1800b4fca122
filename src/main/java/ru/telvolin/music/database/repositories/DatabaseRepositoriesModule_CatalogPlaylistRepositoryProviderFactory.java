/*
 * Dagger factory that produces a CatalogPlaylistRepository. It takes a CatalogPlaylistStorage from
 * its provider and hands it to the module's catalogPlaylistRepositoryProvider. get() runs through
 * the static method, so the null check applies whichever route a caller uses.
 */
package ru.telvolin.music.database.repositories;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.telvolin.music.database.repositories.catalogPlaylist.CatalogPlaylistRepository;
import ru.telvolin.music.users_content_storage_api.CatalogPlaylistStorage;

public final class DatabaseRepositoriesModule_CatalogPlaylistRepositoryProviderFactory implements Factory<CatalogPlaylistRepository> {
  private final DatabaseRepositoriesModule module;

  /**
   * Provider of the CatalogPlaylistStorage. It is consulted on every get() call, and the storage
   * is not stored.
   */
  private final Provider<CatalogPlaylistStorage> catalogPlaylistStorageProvider;

  public DatabaseRepositoriesModule_CatalogPlaylistRepositoryProviderFactory(DatabaseRepositoriesModule module,
      Provider<CatalogPlaylistStorage> catalogPlaylistStorageProvider) {
    this.module = module;
    this.catalogPlaylistStorageProvider = catalogPlaylistStorageProvider;
  }

  /**
   * Each call repeats the provider lookup and the module call. Nothing is cached, so separate
   * calls can give separate repositories.
   */
  @Override
  public CatalogPlaylistRepository get() {
    return catalogPlaylistRepositoryProvider(module, catalogPlaylistStorageProvider.get());
  }

  /**
   * Creates the factory just as the constructor does. The arguments are not validated.
   */
  public static DatabaseRepositoriesModule_CatalogPlaylistRepositoryProviderFactory create(
      DatabaseRepositoriesModule module, Provider<CatalogPlaylistStorage> catalogPlaylistStorageProvider) {
    return new DatabaseRepositoriesModule_CatalogPlaylistRepositoryProviderFactory(module, catalogPlaylistStorageProvider);
  }

  /**
   * Static entry point requiring no factory instance. The module result is passed to
   * Preconditions.checkNotNullFromProvides before being returned.
   */
  public static CatalogPlaylistRepository catalogPlaylistRepositoryProvider(DatabaseRepositoriesModule instance,
      CatalogPlaylistStorage catalogPlaylistStorage) {
    CatalogPlaylistRepository repository = instance.catalogPlaylistRepositoryProvider(catalogPlaylistStorage);
    Preconditions.checkNotNullFromProvides(repository);
    return repository;
  }
}
