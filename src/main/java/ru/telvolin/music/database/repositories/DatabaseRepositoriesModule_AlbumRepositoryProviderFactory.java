/*
 * Dagger factory that produces an AlbumRepository. It takes an AlbumStorage from its provider and
 * passes it to DatabaseRepositoriesModule.albumRepositoryProvider. get() goes through the static
 * method, so both routes apply the same null check.
 */
package ru.telvolin.music.database.repositories;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.telvolin.music.database.repositories.album.AlbumRepository;
import ru.telvolin.music.users_content_storage_api.AlbumStorage;

public final class DatabaseRepositoriesModule_AlbumRepositoryProviderFactory implements Factory<AlbumRepository> {
  private final DatabaseRepositoriesModule module;

  /**
   * This provider is asked for a storage each time get() runs. The factory does not keep the
   * result.
   */
  private final Provider<AlbumStorage> albumStorageProvider;

  public DatabaseRepositoriesModule_AlbumRepositoryProviderFactory(DatabaseRepositoriesModule module,
      Provider<AlbumStorage> albumStorageProvider) {
    this.module = module;
    this.albumStorageProvider = albumStorageProvider;
  }

  /**
   * Each call fetches the storage again and calls the module again. This class caches nothing, so
   * every call can yield a new repository.
   */
  @Override
  public AlbumRepository get() {
    return albumRepositoryProvider(module, albumStorageProvider.get());
  }

  /**
   * Equivalent to calling the constructor. The arguments are stored without any check.
   */
  public static DatabaseRepositoriesModule_AlbumRepositoryProviderFactory create(
      DatabaseRepositoriesModule module, Provider<AlbumStorage> albumStorageProvider) {
    return new DatabaseRepositoriesModule_AlbumRepositoryProviderFactory(module, albumStorageProvider);
  }

  /**
   * Static form that needs no factory instance. The module result goes through
   * Preconditions.checkNotNullFromProvides before it is returned.
   */
  public static AlbumRepository albumRepositoryProvider(DatabaseRepositoriesModule instance,
      AlbumStorage albumStorage) {
    AlbumRepository repository = instance.albumRepositoryProvider(albumStorage);
    Preconditions.checkNotNullFromProvides(repository);
    return repository;
  }
}
