/*
 * Supplies a PlaybackSourceRepository that the module's providePlaybackSourceRepository builds
 * from a PlaybackRepository, a CatalogProvider and a PlaylistProvider. Because this factory
 * depends on another repository, resolving it can start a chain of repository construction. get()
 * fetches all three inputs in argument order and passes them to the static helper, which calls the
 * module and rejects null.
 */
package ru.telvolin.music.database.repositories;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.telvolin.music.database.repositories.playbackmemento.PlaybackRepository;
import ru.telvolin.music.database.repositories.playbacksource.PlaybackSourceRepository;
import ru.telvolin.music.network.providers.music.CatalogProvider;
import ru.telvolin.music.network.providers.music.PlaylistProvider;

public final class DatabaseRepositoriesModule_ProvidePlaybackSourceRepositoryFactory implements Factory<PlaybackSourceRepository> {
  private final DatabaseRepositoriesModule module;

  /**
   * Any Provider of PlaybackRepository fits here. When it is the ProvidePlaybackRepositoryFactory,
   * each get() on this factory also reruns that factory's module call and its database and radio
   * lookups.
   */
  private final Provider<PlaybackRepository> playbackRepositoryProvider;

  private final Provider<CatalogProvider> catalogProvider;

  private final Provider<PlaylistProvider> playlistProvider;

  public DatabaseRepositoriesModule_ProvidePlaybackSourceRepositoryFactory(
      DatabaseRepositoriesModule module, Provider<PlaybackRepository> playbackRepositoryProvider,
      Provider<CatalogProvider> catalogProvider, Provider<PlaylistProvider> playlistProvider) {
    this.module = module;
    this.playbackRepositoryProvider = playbackRepositoryProvider;
    this.catalogProvider = catalogProvider;
    this.playlistProvider = playlistProvider;
  }

  @Override
  public PlaybackSourceRepository get() {
    // Inputs are resolved in order: repository, then catalog, then playlist. An exception in one
    // means the later ones are never fetched.
    return providePlaybackSourceRepository(module, playbackRepositoryProvider.get(), catalogProvider.get(), playlistProvider.get());
  }

  public static DatabaseRepositoriesModule_ProvidePlaybackSourceRepositoryFactory create(
      DatabaseRepositoriesModule module, Provider<PlaybackRepository> playbackRepositoryProvider,
      Provider<CatalogProvider> catalogProvider, Provider<PlaylistProvider> playlistProvider) {
    return new DatabaseRepositoriesModule_ProvidePlaybackSourceRepositoryFactory(module, playbackRepositoryProvider, catalogProvider, playlistProvider);
  }

  public static PlaybackSourceRepository providePlaybackSourceRepository(
      DatabaseRepositoriesModule instance, PlaybackRepository playbackRepository,
      CatalogProvider catalogProvider, PlaylistProvider playlistProvider) {
    PlaybackSourceRepository repository = instance.providePlaybackSourceRepository(playbackRepository, catalogProvider, playlistProvider);
    // Throws NullPointerException if the module returned null.
    Preconditions.checkNotNullFromProvides(repository);
    return repository;
  }
}
