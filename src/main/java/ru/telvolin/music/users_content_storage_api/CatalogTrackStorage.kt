/*
 * Every member here also appears, with the same signature, in TrackStorage. Most reads are Single
 * results, two are Observable streams of a playlist's tracks, and addTracks alone returns nothing.
 */
package ru.telvolin.music.users_content_storage_api

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import ru.telvolin.music.users_content_storage_api.models.AvailableType
import ru.telvolin.music.users_content_storage_api.models.BaseTrackTuple
import ru.telvolin.music.users_content_storage_api.models.PlaylistHeader
import ru.telvolin.music.users_content_storage_api.models.Track

/** The users' content storage's catalogue tracks (cached ones), as the SDK's catalogue track repository reads and writes them. */
interface CatalogTrackStorage {
    fun getPlaylistTracks(playlist: PlaylistHeader): Single<List<Track>>
    fun getPlaylistTracksByPosition(playlist: PlaylistHeader): Observable<List<Track>>
    fun getTracksFromAlbum(albumId: String, isCatalogTracks: Boolean): Single<List<Track>>
    /**
     * Returns nothing, so a caller cannot wait on the write or see its error.
     */
    fun addTracks(tracks: List<Track>)
    fun deleteTracks(ids: Collection<String>): Completable
    fun getOrphanedTracksIds(): Single<List<String>>
    fun getOrphanedCatalogTracksIds(): Single<List<String>>
    fun getPhonotekaTracksIds(): Single<Set<String>>
    fun modifyTrackAvailableType(trackId: String, newType: AvailableType): Single<Boolean>
    fun getExistingTracksTuples(trackIds: Collection<String>): Single<Set<BaseTrackTuple>>
    /**
     * The constraint may be null.
     */
    fun getDefaultLibraryPlaylistTracks(playlist: PlaylistHeader, constraint: String?): Observable<List<Track>>
}
