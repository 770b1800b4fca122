/*
 * Provides two managers of the same interface type, TracksAlbumsArtistsCommonManager. One is built
 * over the user's library repositories and the other over the catalogue repositories. Both receive
 * a CatalogTrackRepository and a TrackCacheInfoRepository, so the two variants work with the same
 * kinds of catalogue track and track cache info data. Because both providers return the same type,
 * nothing in the return type alone tells the two apart.
 */
package ru.telvolin.music.di

import ru.telvolin.music.database.repositories.album.AlbumRepository
import ru.telvolin.music.database.repositories.artist.ArtistRepository
import ru.telvolin.music.database.repositories.cacheInfo.CacheInfoRepository
import ru.telvolin.music.database.repositories.catalogAlbum.CatalogAlbumRepository
import ru.telvolin.music.database.repositories.catalogArtist.CatalogArtistRepository
import ru.telvolin.music.database.repositories.catalogTrack.CatalogTrackRepository
import ru.telvolin.music.database.repositories.playlist.PlaylistRepository
import ru.telvolin.music.database.repositories.track.TrackRepository
import ru.telvolin.music.database.repositories.trackCacheInfo.TrackCacheInfoRepository
import ru.telvolin.music.managers.tracksAlbumsArtistsCommon.CatalogTracksAlbumsArtistsCommonManager
import ru.telvolin.music.managers.tracksAlbumsArtistsCommon.OrdinaryTracksAlbumsArtistsCommonManager
import ru.telvolin.music.managers.tracksAlbumsArtistsCommon.TracksAlbumsArtistsCommonManager

/** The two managers that keep tracks, albums, artists and cache rows together: library and catalogue. */
class TracksAlbumsArtistCommonManagerModule {

    /**
     * The library variant receives seven repositories in the order its constructor takes them.
     * These include the catalogue track repository, the general cache info repository and the
     * playlist repository alongside tracks, albums and artists.
     */
    fun provideOrdinaryTracksAlbumsArtistsCommonManager(
        trackRepository: TrackRepository,
        catalogTrackRepository: CatalogTrackRepository,
        albumRepository: AlbumRepository,
        artistRepository: ArtistRepository,
        trackCacheInfoRepository: TrackCacheInfoRepository,
        cacheInfoRepository: CacheInfoRepository,
        playlistRepository: PlaylistRepository,
    ): TracksAlbumsArtistsCommonManager = OrdinaryTracksAlbumsArtistsCommonManager(
        trackRepository, catalogTrackRepository, albumRepository, artistRepository,
        trackCacheInfoRepository, cacheInfoRepository, playlistRepository,
    )

    /**
     * The catalogue variant receives the catalogue album and artist repositories under the names
     * albumRepository and artistRepository. It takes no playlist or general cache info repository.
     */
    fun provideCatalogTracksAlbumsArtistsCommonManager(
        catalogTrackRepository: CatalogTrackRepository,
        albumRepository: CatalogAlbumRepository,
        artistRepository: CatalogArtistRepository,
        trackCacheInfoRepository: TrackCacheInfoRepository,
    ): TracksAlbumsArtistsCommonManager = CatalogTracksAlbumsArtistsCommonManager(
        catalogTrackRepository, albumRepository, artistRepository, trackCacheInfoRepository,
    )
}
