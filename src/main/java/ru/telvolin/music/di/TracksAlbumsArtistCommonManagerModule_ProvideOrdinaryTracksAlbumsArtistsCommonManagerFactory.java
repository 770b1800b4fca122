/*
 * Supplies a TracksAlbumsArtistsCommonManager built from seven repositories that mix ordinary and
 * catalog data: tracks, catalog tracks, albums, artists, track cache info, cache info and
 * playlists. The module and the seven providers are stored once. Each get() draws one instance
 * from every provider and passes them in that fixed order to the static helper, which calls the
 * module and rejects a null manager. It yields the same manager type as the catalog variant in
 * this package. The two differ only in which module method runs and which repositories it
 * receives.
 */
package ru.telvolin.music.di;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.telvolin.music.database.repositories.album.AlbumRepository;
import ru.telvolin.music.database.repositories.artist.ArtistRepository;
import ru.telvolin.music.database.repositories.cacheInfo.CacheInfoRepository;
import ru.telvolin.music.database.repositories.catalogTrack.CatalogTrackRepository;
import ru.telvolin.music.database.repositories.playlist.PlaylistRepository;
import ru.telvolin.music.database.repositories.track.TrackRepository;
import ru.telvolin.music.database.repositories.trackCacheInfo.TrackCacheInfoRepository;
import ru.telvolin.music.managers.tracksAlbumsArtistsCommon.TracksAlbumsArtistsCommonManager;

/**
 * Exposes the manager through Factory, so injection sites can take a Provider and put off building
 * the manager until get().
 */
public final class TracksAlbumsArtistCommonManagerModule_ProvideOrdinaryTracksAlbumsArtistsCommonManagerFactory implements Factory<TracksAlbumsArtistsCommonManager> {
  /**
   * The module whose provideOrdinaryTracksAlbumsArtistsCommonManager method performs the
   * construction.
   */
  private final TracksAlbumsArtistCommonManagerModule module;

  /**
   * The plain track repository. The catalog track repository below is a separate dependency, so
   * this manager receives both.
   */
  private final Provider<TrackRepository> trackRepositoryProvider;

  private final Provider<CatalogTrackRepository> catalogTrackRepositoryProvider;

  private final Provider<AlbumRepository> albumRepositoryProvider;

  private final Provider<ArtistRepository> artistRepositoryProvider;

  private final Provider<TrackCacheInfoRepository> trackCacheInfoRepositoryProvider;

  /**
   * The cache info repository, distinct from the per-track cache info repository above; the
   * manager receives both.
   */
  private final Provider<CacheInfoRepository> cacheInfoRepositoryProvider;

  private final Provider<PlaylistRepository> playlistRepositoryProvider;

  /**
   * The eight references are stored unchecked, so a null one is noticed only as a
   * NullPointerException when get() dereferences it.
   */
  public TracksAlbumsArtistCommonManagerModule_ProvideOrdinaryTracksAlbumsArtistsCommonManagerFactory(
      TracksAlbumsArtistCommonManagerModule module,
      Provider<TrackRepository> trackRepositoryProvider,
      Provider<CatalogTrackRepository> catalogTrackRepositoryProvider,
      Provider<AlbumRepository> albumRepositoryProvider,
      Provider<ArtistRepository> artistRepositoryProvider,
      Provider<TrackCacheInfoRepository> trackCacheInfoRepositoryProvider,
      Provider<CacheInfoRepository> cacheInfoRepositoryProvider,
      Provider<PlaylistRepository> playlistRepositoryProvider) {
    this.module = module;
    this.trackRepositoryProvider = trackRepositoryProvider;
    this.catalogTrackRepositoryProvider = catalogTrackRepositoryProvider;
    this.albumRepositoryProvider = albumRepositoryProvider;
    this.artistRepositoryProvider = artistRepositoryProvider;
    this.trackCacheInfoRepositoryProvider = trackCacheInfoRepositoryProvider;
    this.cacheInfoRepositoryProvider = cacheInfoRepositoryProvider;
    this.playlistRepositoryProvider = playlistRepositoryProvider;
  }

  @Override
  public TracksAlbumsArtistsCommonManager get() {
    // Providers are called left to right, from the track repository first to the playlist
    // repository last. A provider that throws stops the remaining ones, and the module method
    // never runs.
    return provideOrdinaryTracksAlbumsArtistsCommonManager(module, trackRepositoryProvider.get(), catalogTrackRepositoryProvider.get(), albumRepositoryProvider.get(), artistRepositoryProvider.get(), trackCacheInfoRepositoryProvider.get(), cacheInfoRepositoryProvider.get(), playlistRepositoryProvider.get());
  }

  public static TracksAlbumsArtistCommonManagerModule_ProvideOrdinaryTracksAlbumsArtistsCommonManagerFactory create(
      TracksAlbumsArtistCommonManagerModule module,
      Provider<TrackRepository> trackRepositoryProvider,
      Provider<CatalogTrackRepository> catalogTrackRepositoryProvider,
      Provider<AlbumRepository> albumRepositoryProvider,
      Provider<ArtistRepository> artistRepositoryProvider,
      Provider<TrackCacheInfoRepository> trackCacheInfoRepositoryProvider,
      Provider<CacheInfoRepository> cacheInfoRepositoryProvider,
      Provider<PlaylistRepository> playlistRepositoryProvider) {
    return new TracksAlbumsArtistCommonManagerModule_ProvideOrdinaryTracksAlbumsArtistsCommonManagerFactory(module, trackRepositoryProvider, catalogTrackRepositoryProvider, albumRepositoryProvider, artistRepositoryProvider, trackCacheInfoRepositoryProvider, cacheInfoRepositoryProvider, playlistRepositoryProvider);
  }

  /**
   * Static entry point for callers that already hold resolved repositories; it keeps the same null
   * check as get().
   */
  public static TracksAlbumsArtistsCommonManager provideOrdinaryTracksAlbumsArtistsCommonManager(
      TracksAlbumsArtistCommonManagerModule instance, TrackRepository trackRepository,
      CatalogTrackRepository catalogTrackRepository, AlbumRepository albumRepository,
      ArtistRepository artistRepository, TrackCacheInfoRepository trackCacheInfoRepository,
      CacheInfoRepository cacheInfoRepository, PlaylistRepository playlistRepository) {
    TracksAlbumsArtistsCommonManager manager = instance.provideOrdinaryTracksAlbumsArtistsCommonManager(trackRepository, catalogTrackRepository, albumRepository, artistRepository, trackCacheInfoRepository, cacheInfoRepository, playlistRepository);
    // Throws NullPointerException if the module returns null, which guarantees that get() returns
    // a manager.
    Preconditions.checkNotNullFromProvides(manager);
    return manager;
  }
}
