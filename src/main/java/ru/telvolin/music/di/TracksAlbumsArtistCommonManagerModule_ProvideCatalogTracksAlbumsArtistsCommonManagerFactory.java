/*
 * Supplies a TracksAlbumsArtistsCommonManager built from catalog-side repositories: catalog
 * tracks, catalog albums, catalog artists and track cache info. The constructor or create stores
 * the module and four repository providers. Each get() then takes one instance from every provider
 * and hands them to the static helper, which asks the module for the manager and rejects a null
 * result. Nothing is cached here, so every get() reaches the module method again, and whether
 * callers share one manager depends on that method and on the providers.
 */
package ru.telvolin.music.di;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.telvolin.music.database.repositories.catalogAlbum.CatalogAlbumRepository;
import ru.telvolin.music.database.repositories.catalogArtist.CatalogArtistRepository;
import ru.telvolin.music.database.repositories.catalogTrack.CatalogTrackRepository;
import ru.telvolin.music.database.repositories.trackCacheInfo.TrackCacheInfoRepository;
import ru.telvolin.music.managers.tracksAlbumsArtistsCommon.TracksAlbumsArtistsCommonManager;

/**
 * Because it is a Factory it is also a javax.inject.Provider, so the manager can be injected
 * lazily and built only when get() is called.
 */
public final class TracksAlbumsArtistCommonManagerModule_ProvideCatalogTracksAlbumsArtistsCommonManagerFactory implements Factory<TracksAlbumsArtistsCommonManager> {
  /**
   * The module whose provideCatalogTracksAlbumsArtistsCommonManager method does the actual
   * construction; it is set once in the constructor.
   */
  private final TracksAlbumsArtistCommonManagerModule module;

  private final Provider<CatalogTrackRepository> catalogTrackRepositoryProvider;

  private final Provider<CatalogAlbumRepository> albumRepositoryProvider;

  private final Provider<CatalogArtistRepository> artistRepositoryProvider;

  private final Provider<TrackCacheInfoRepository> trackCacheInfoRepositoryProvider;

  /**
   * References are stored without checks, so a null module or provider shows up only as a
   * NullPointerException on the first get().
   */
  public TracksAlbumsArtistCommonManagerModule_ProvideCatalogTracksAlbumsArtistsCommonManagerFactory(
      TracksAlbumsArtistCommonManagerModule module,
      Provider<CatalogTrackRepository> catalogTrackRepositoryProvider,
      Provider<CatalogAlbumRepository> albumRepositoryProvider,
      Provider<CatalogArtistRepository> artistRepositoryProvider,
      Provider<TrackCacheInfoRepository> trackCacheInfoRepositoryProvider) {
    this.module = module;
    this.catalogTrackRepositoryProvider = catalogTrackRepositoryProvider;
    this.albumRepositoryProvider = albumRepositoryProvider;
    this.artistRepositoryProvider = artistRepositoryProvider;
    this.trackCacheInfoRepositoryProvider = trackCacheInfoRepositoryProvider;
  }

  @Override
  public TracksAlbumsArtistsCommonManager get() {
    // Java evaluates arguments left to right, so the repositories are requested in this order:
    // track, album, artist, then cache info. If one provider throws, the later ones are not asked
    // and the module is not called.
    return provideCatalogTracksAlbumsArtistsCommonManager(module, catalogTrackRepositoryProvider.get(), albumRepositoryProvider.get(), artistRepositoryProvider.get(), trackCacheInfoRepositoryProvider.get());
  }

  public static TracksAlbumsArtistCommonManagerModule_ProvideCatalogTracksAlbumsArtistsCommonManagerFactory create(
      TracksAlbumsArtistCommonManagerModule module,
      Provider<CatalogTrackRepository> catalogTrackRepositoryProvider,
      Provider<CatalogAlbumRepository> albumRepositoryProvider,
      Provider<CatalogArtistRepository> artistRepositoryProvider,
      Provider<TrackCacheInfoRepository> trackCacheInfoRepositoryProvider) {
    return new TracksAlbumsArtistCommonManagerModule_ProvideCatalogTracksAlbumsArtistsCommonManagerFactory(module, catalogTrackRepositoryProvider, albumRepositoryProvider, artistRepositoryProvider, trackCacheInfoRepositoryProvider);
  }

  /**
   * Static, so a caller that already holds resolved repositories can build the manager without
   * providers and still gets the null check.
   */
  public static TracksAlbumsArtistsCommonManager provideCatalogTracksAlbumsArtistsCommonManager(
      TracksAlbumsArtistCommonManagerModule instance,
      CatalogTrackRepository catalogTrackRepository, CatalogAlbumRepository albumRepository,
      CatalogArtistRepository artistRepository,
      TrackCacheInfoRepository trackCacheInfoRepository) {
    TracksAlbumsArtistsCommonManager manager = instance.provideCatalogTracksAlbumsArtistsCommonManager(catalogTrackRepository, albumRepository, artistRepository, trackCacheInfoRepository);
    // Throws NullPointerException when the module returns null, so every caller of get() receives
    // a non-null manager.
    Preconditions.checkNotNullFromProvides(manager);
    return manager;
  }
}
