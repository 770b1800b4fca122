/*
 * Supplies a CatalogTrackRepository by handing a CatalogTrackStorage to the module's
 * catalogTrackRepositoryProvider. get() fetches the storage from its Provider when it is called,
 * then goes through the static helper, which runs the module method and rejects a null result.
 */
package ru.telvolin.music.database.repositories;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.telvolin.music.database.repositories.catalogTrack.CatalogTrackRepository;
import ru.telvolin.music.users_content_storage_api.CatalogTrackStorage;

public final class DatabaseRepositoriesModule_CatalogTrackRepositoryProviderFactory implements Factory<CatalogTrackRepository> {
  private final DatabaseRepositoriesModule module;

  /**
   * This stays unresolved: the storage is fetched only inside get(), never in the constructor or
   * in create().
   */
  private final Provider<CatalogTrackStorage> catalogTrackStorageProvider;

  public DatabaseRepositoriesModule_CatalogTrackRepositoryProviderFactory(
      DatabaseRepositoriesModule module,
      Provider<CatalogTrackStorage> catalogTrackStorageProvider) {
    this.module = module;
    this.catalogTrackStorageProvider = catalogTrackStorageProvider;
  }

  @Override
  public CatalogTrackRepository get() {
    // This class holds no instance, so each call asks the provider again and reruns the module
    // method.
    return catalogTrackRepositoryProvider(module, catalogTrackStorageProvider.get());
  }

  public static DatabaseRepositoriesModule_CatalogTrackRepositoryProviderFactory create(
      DatabaseRepositoriesModule module,
      Provider<CatalogTrackStorage> catalogTrackStorageProvider) {
    return new DatabaseRepositoriesModule_CatalogTrackRepositoryProviderFactory(module, catalogTrackStorageProvider);
  }

  public static CatalogTrackRepository catalogTrackRepositoryProvider(
      DatabaseRepositoriesModule instance, CatalogTrackStorage catalogTrackStorage) {
    CatalogTrackRepository repository = instance.catalogTrackRepositoryProvider(catalogTrackStorage);
    // Throws NullPointerException if the module returned null, so callers never receive null.
    Preconditions.checkNotNullFromProvides(repository);
    return repository;
  }
}
