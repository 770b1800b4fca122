/*
 * Forwards each CatalogTrackRepository call to CatalogTrackStorage. Playlist headers and tracks
 * are converted on the way in, and track results are converted on the way out through
 * mapToTrackRepository, which is used here on both Single and Observable results.
 * getPlaylistTracksByPosition is built on its Observable variant rather than on a separate storage
 * call.
 */
package ru.telvolin.music.database.repositories.catalogTrack

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import ru.telvolin.music.data.audio.AvailableType
import ru.telvolin.music.data.audio.BaseTrackTuple
import ru.telvolin.music.data.audio.Track
import ru.telvolin.music.data.playlist.PlaylistHeader
import ru.telvolin.music.database.repositories.track.mapToTrackRepository
import ru.telvolin.music.database.storagemappers.toRepositoryBaseTrackTuples
import ru.telvolin.music.database.storagemappers.toStorageAvailableType
import ru.telvolin.music.database.storagemappers.toStoragePlaylistHeader
import ru.telvolin.music.database.storagemappers.toStorageTrack
import ru.telvolin.music.users_content_storage_api.CatalogTrackStorage

/**
 * Adapts CatalogTrackStorage to CatalogTrackRepository, as TrackDataSourceRepository adapts the
 * library's TrackStorage: tracks and playlist headers are converted to and from storage models.
 */
class CatalogTrackDataSourceRepository(
    private val catalogTrackDataSource: CatalogTrackStorage,
) : CatalogTrackRepository {

    override fun getPlaylistTracks(playlist: PlaylistHeader): Single<List<Track>> = catalogTrackDataSource
        .getPlaylistTracks(playlist.toStoragePlaylistHeader())
        .mapToTrackRepository()

    override fun getPlaylistTracksByPositionObservable(playlist: PlaylistHeader): Observable<List<Track>> =
        catalogTrackDataSource
            .getPlaylistTracksByPosition(playlist.toStoragePlaylistHeader())
            .mapToTrackRepository()

    /**
     * first(listOf()) takes the first emitted list and then unsubscribes; if the Observable
     * completes without emitting, the Single yields an empty list.
     */
    override fun getPlaylistTracksByPosition(playlist: PlaylistHeader): Single<List<Track>> =
        getPlaylistTracksByPositionObservable(playlist).first(listOf())

    /**
     * isCatalogTracks is passed to the storage as given.
     */
    override fun getTracksFromAlbum(albumId: String, isCatalogTracks: Boolean): Single<List<Track>> =
        catalogTrackDataSource.getTracksFromAlbum(albumId, isCatalogTracks).mapToTrackRepository()

    /**
     * Not reactive: the conversion and the storage call run on the caller's thread, and any
     * returned value is dropped.
     */
    override fun addTracks(tracks: Collection<Track>) {
        catalogTrackDataSource.addTracks(tracks.map { it.toStorageTrack() })
    }

    override fun deleteTracks(ids: Collection<String>): Completable = catalogTrackDataSource.deleteTracks(ids)

    override fun getOrphanedTracksIds(): Single<List<String>> = catalogTrackDataSource.getOrphanedTracksIds()

    override fun getOrphanedCatalogTracksIds(): Single<List<String>> = catalogTrackDataSource.getOrphanedCatalogTracksIds()

    override fun getPhonotekaTracksIds(): Single<Set<String>> = catalogTrackDataSource.getPhonotekaTracksIds()

    /**
     * The AvailableType is converted to the storage's type before the call, and the Boolean comes
     * back unchanged.
     */
    override fun modifyTrackAvailableType(trackId: String, newType: AvailableType): Single<Boolean> =
        catalogTrackDataSource.modifyTrackAvailableType(trackId, newType.toStorageAvailableType())

    /**
     * Converted tuples are gathered into a set, so tuples that are equal after conversion appear
     * once: three tuples with two equal ones give a set of two.
     */
    override fun getExistingTracksTuples(trackIds: Collection<String>): Single<Set<BaseTrackTuple>> = catalogTrackDataSource
        .getExistingTracksTuples(trackIds)
        .map { it.map { tuple -> tuple.toRepositoryBaseTrackTuples() }.toSet() }

    /**
     * A null constraint is handed to the storage as null. The result stays an Observable and is
     * converted on every emission.
     */
    override fun getDefaultLibraryPlaylistTracks(playlist: PlaylistHeader, constraint: String?): Observable<List<Track>> =
        catalogTrackDataSource
            .getDefaultLibraryPlaylistTracks(playlist.toStoragePlaylistHeader(), constraint)
            .mapToTrackRepository()
}
