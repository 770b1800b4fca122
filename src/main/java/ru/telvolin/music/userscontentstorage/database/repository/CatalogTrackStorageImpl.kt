/*
 * Serves catalogue tracks from several DAOs. Playlist track reads come from PlaylistViewDao as
 * view rows that mapPlaylistViewToTrack turns into tracks, album reads come from
 * CatalogTrackViewDao, and writes and deletes go through CatalogTrackTransaction. Lookups over
 * many track ids are split by HugeArgsDao, with the CatalogAlbumTrackDao query passed as a bound
 * reference that evaluates get() once per call.
 */
package ru.telvolin.music.userscontentstorage.database.repository

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import javax.inject.Provider
import ru.telvolin.music.users_content_storage_api.CatalogTrackStorage
import ru.telvolin.music.users_content_storage_api.models.AvailableType
import ru.telvolin.music.users_content_storage_api.models.BaseTrackTuple
import ru.telvolin.music.users_content_storage_api.models.PlaylistHeader
import ru.telvolin.music.users_content_storage_api.models.Track
import ru.telvolin.music.userscontentstorage.database.dao.CatalogAlbumTrackDao
import ru.telvolin.music.userscontentstorage.database.dao.CatalogTrackDao
import ru.telvolin.music.userscontentstorage.database.dao.CatalogTrackTransaction
import ru.telvolin.music.userscontentstorage.database.dao.CatalogTrackViewDao
import ru.telvolin.music.userscontentstorage.database.dao.HugeArgsDao
import ru.telvolin.music.userscontentstorage.database.dao.PlaylistViewDao
import ru.telvolin.music.userscontentstorage.database.dao.TrackMViewDao
import ru.telvolin.music.userscontentstorage.database.mappers.fillTracksFromTrack
import ru.telvolin.music.userscontentstorage.database.mappers.mapToBaseTuplesTrack
import ru.telvolin.music.userscontentstorage.database.mappers.mapToTrack
import ru.telvolin.music.userscontentstorage.database.mappers.toCatalogAlbumTrackEntity
import ru.telvolin.music.userscontentstorage.database.mappers.toCatalogArtistTrackEntities
import ru.telvolin.music.userscontentstorage.database.mappers.toCatalogTrackEntity

/**
 * The catalogue tracks stored beside the library (those of stored catalogue playlists and albums):
 * a track is written together with its catalogue album and artist links; a playlist's tracks are
 * read from catalog_playlist_view.
 */
internal class CatalogTrackStorageImpl(
    private val trackMViewDao: Provider<TrackMViewDao>,
    private val catalogTrackDao: Provider<CatalogTrackDao>,
    private val catalogAlbumTrackDao: Provider<CatalogAlbumTrackDao>,
    private val catalogTrackViewDao: Provider<CatalogTrackViewDao>,
    private val playlistViewDao: Provider<PlaylistViewDao>,
    private val catalogTrackTransaction: Provider<CatalogTrackTransaction>,
    private val hugeArgsDao: Provider<HugeArgsDao>,
) : CatalogTrackStorage {

    /**
     * The Single of rows becomes an Observable so the shared mapper can run, and singleOrError
     * makes it a Single again, failing if the mapper emits no list or more than one.
     */
    override fun getPlaylistTracks(playlist: PlaylistHeader): Single<List<Track>> =
        playlistViewDao.get().getCatalogPlaylistTracks(playlist.uid, playlist.kind).toObservable().mapPlaylistViewToTrack().singleOrError()

    override fun getPlaylistTracksByPosition(playlist: PlaylistHeader): Observable<List<Track>> =
        playlistViewDao.get().observeCatalogPlaylistTracks(playlist.uid, playlist.kind).mapPlaylistViewToTrack()

    /** The user's own stored tracks of the album are read by TrackStorage; here the catalogue's. */
    override fun getTracksFromAlbum(albumId: String, isCatalogTracks: Boolean): Single<List<Track>> =
        catalogTrackViewDao.get().getTracksFromAlbum(albumId).map { views -> views.map { it.mapToTrack().fillTracksFromTrack() } }

    /** Only the tracks not stored yet are written, each with its album and artist links. */
    override fun addTracks(tracks: List<Track>) {
        // The track ids returned by the existing-tracks query seed the set of stored ids.
        val stored = hugeArgsDao.get().chopAndPerformQueryToList(tracks.map { it.id }, catalogAlbumTrackDao.get()::getExistingTracksSynchronously)
            .mapTo(HashSet()) { it.trackId }
        // add returns false for an id already in the set, so both stored tracks and repeats within
        // the input are dropped, keeping the first: a, b, a, c with b stored gives a, c.
        val added = tracks.filter { stored.add(it.id) }
        // mapNotNull leaves out album links for tracks whose mapper gives none, while artist links
        // are flattened across all added tracks. An empty input still makes the call, with three
        // empty lists.
        catalogTrackTransaction.get().insertCatalogTrackObject(
            added.map { it.toCatalogTrackEntity() },
            added.mapNotNull { it.toCatalogAlbumTrackEntity() },
            added.flatMap { it.toCatalogArtistTrackEntities() },
        )
    }

    override fun deleteTracks(ids: Collection<String>): Completable =
        Completable.fromAction { catalogTrackTransaction.get().deleteTracksFromDataBase(ids) }

    override fun getOrphanedTracksIds(): Single<List<String>> = catalogTrackDao.get().getOrphanedTracksIds()

    override fun getOrphanedCatalogTracksIds(): Single<List<String>> = catalogTrackDao.get().getOrphanedCatalogTracksIds()

    /**
     * Converting to a set collapses repeated ids.
     */
    override fun getPhonotekaTracksIds(): Single<Set<String>> = playlistViewDao.get().getLibraryTracksIds().map { it.toSet() }

    /**
     * The enum's name is written as the column value; the result is true when at least one row
     * changed.
     */
    override fun modifyTrackAvailableType(trackId: String, newType: AvailableType): Single<Boolean> =
        catalogTrackDao.get().modifyTrackAvailableType(trackId, newType.name).map { it > 0 }

    override fun getExistingTracksTuples(trackIds: Collection<String>): Single<Set<BaseTrackTuple>> = Single.fromCallable {
        // The tuples go into a HashSet, so equal id pairs from different chunks collapse into one.
        hugeArgsDao.get().chopAndPerformQueryToList(trackIds, catalogAlbumTrackDao.get()::getExistingTracksSynchronously)
            .mapTo(HashSet()) { it.mapToBaseTuplesTrack() } as Set<BaseTrackTuple>
    }

    /**
     * A null or empty constraint uses the unfiltered query; any other text goes to the constrained
     * one.
     */
    override fun getDefaultLibraryPlaylistTracks(playlist: PlaylistHeader, constraint: String?): Observable<List<Track>> =
        if (constraint.isNullOrEmpty()) {
            playlistViewDao.get().observePlaylistTracks(playlist.uid, playlist.kind)
        } else {
            playlistViewDao.get().observePlaylistTracksWithConstraint(playlist.uid, playlist.kind, constraint)
        }.mapPlaylistViewToTrack()
}
