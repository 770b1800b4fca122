/*
 * Supplies a PlaylistRepository that the module's playlistRepositoryProvider builds from a
 * SavePlaybackDatabase and a PlaylistStorage. The constructor and create() store the module and
 * both providers without calling them. get() resolves the database first, then the storage, and
 * hands both to the static helper, which calls the module and rejects null.
 */
package ru.telvolin.music.database.repositories;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.telvolin.music.database.repositories.playlist.PlaylistRepository;
import ru.telvolin.music.database.savedplayback.SavePlaybackDatabase;
import ru.telvolin.music.users_content_storage_api.PlaylistStorage;

public final class DatabaseRepositoriesModule_PlaylistRepositoryProviderFactory implements Factory<PlaylistRepository> {
  private final DatabaseRepositoriesModule module;

  private final Provider<SavePlaybackDatabase> savePlaybackDatabaseProvider;

  private final Provider<PlaylistStorage> playlistStorageProvider;

  public DatabaseRepositoriesModule_PlaylistRepositoryProviderFactory(
      DatabaseRepositoriesModule module,
      Provider<SavePlaybackDatabase> savePlaybackDatabaseProvider,
      Provider<PlaylistStorage> playlistStorageProvider) {
    this.module = module;
    this.savePlaybackDatabaseProvider = savePlaybackDatabaseProvider;
    this.playlistStorageProvider = playlistStorageProvider;
  }

  @Override
  public PlaylistRepository get() {
    // The database provider runs before the storage provider, and a failure in the first means the
    // second is never called.
    return playlistRepositoryProvider(module, savePlaybackDatabaseProvider.get(), playlistStorageProvider.get());
  }

  public static DatabaseRepositoriesModule_PlaylistRepositoryProviderFactory create(
      DatabaseRepositoriesModule module,
      Provider<SavePlaybackDatabase> savePlaybackDatabaseProvider,
      Provider<PlaylistStorage> playlistStorageProvider) {
    return new DatabaseRepositoriesModule_PlaylistRepositoryProviderFactory(module, savePlaybackDatabaseProvider, playlistStorageProvider);
  }

  public static PlaylistRepository playlistRepositoryProvider(DatabaseRepositoriesModule instance,
      SavePlaybackDatabase savePlaybackDatabase, PlaylistStorage playlistStorage) {
    PlaylistRepository repository = instance.playlistRepositoryProvider(savePlaybackDatabase, playlistStorage);
    // A null repository from the module ends here as a NullPointerException.
    Preconditions.checkNotNullFromProvides(repository);
    return repository;
  }
}
