/*
 * Dagger factory that produces an ArtistRepository. It takes an ArtistStorage from its provider
 * and passes it to the module's artistRepositoryProvider. get() delegates to the static method, so
 * the null check always runs.
 */
package ru.telvolin.music.database.repositories;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.telvolin.music.database.repositories.artist.ArtistRepository;
import ru.telvolin.music.users_content_storage_api.ArtistStorage;

public final class DatabaseRepositoriesModule_ArtistRepositoryProviderFactory implements Factory<ArtistRepository> {
  private final DatabaseRepositoriesModule module;

  /**
   * Asked for a storage on every get() call. The factory stores only the provider, never the
   * storage itself.
   */
  private final Provider<ArtistStorage> artistStorageProvider;

  public DatabaseRepositoriesModule_ArtistRepositoryProviderFactory(DatabaseRepositoriesModule module,
      Provider<ArtistStorage> artistStorageProvider) {
    this.module = module;
    this.artistStorageProvider = artistStorageProvider;
  }

  /**
   * Each call asks the provider and the module again. The factory keeps no repository instance
   * between calls.
   */
  @Override
  public ArtistRepository get() {
    return artistRepositoryProvider(module, artistStorageProvider.get());
  }

  /**
   * Builds the factory exactly as the constructor does. Neither argument is checked at this point.
   */
  public static DatabaseRepositoriesModule_ArtistRepositoryProviderFactory create(
      DatabaseRepositoriesModule module, Provider<ArtistStorage> artistStorageProvider) {
    return new DatabaseRepositoriesModule_ArtistRepositoryProviderFactory(module, artistStorageProvider);
  }

  /**
   * Callable without a factory instance. The module's result passes through
   * Preconditions.checkNotNullFromProvides before being handed back.
   */
  public static ArtistRepository artistRepositoryProvider(DatabaseRepositoriesModule instance,
      ArtistStorage artistStorage) {
    ArtistRepository repository = instance.artistRepositoryProvider(artistStorage);
    Preconditions.checkNotNullFromProvides(repository);
    return repository;
  }
}
