/*
 * Declares track storage operations over playlists, albums and the phonoteka. Most calls return a
 * one-shot Single or Completable, two playlist queries return an Observable that can emit more
 * than one list, and addTracks returns Unit.
 */
package ru.telvolin.music.database.repositories

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import ru.telvolin.music.data.audio.AvailableType
import ru.telvolin.music.data.audio.BaseTrackTuple
import ru.telvolin.music.data.audio.Track
import ru.telvolin.music.data.playlist.PlaylistHeader

interface SharedTrackRepository {
    fun getPlaylistTracks(playlist: PlaylistHeader): Single<List<Track>>
    fun getPlaylistTracksByPosition(playlist: PlaylistHeader): Single<List<Track>>
    /**
     * Observable counterpart of getPlaylistTracksByPosition; it can deliver further lists after
     * the first one, while the Single variant gives a single result.
     */
    fun getPlaylistTracksByPositionObservable(playlist: PlaylistHeader): Observable<List<Track>>
    fun getTracksFromAlbum(albumId: String, isCatalogTracks: Boolean): Single<List<Track>>
    fun addTracks(tracks: Collection<Track>)
    fun deleteTracks(ids: Collection<String>): Completable
    fun getOrphanedTracksIds(): Single<List<String>>
    fun getOrphanedCatalogTracksIds(): Single<List<String>>
    /**
     * Returned as a Set, so each id appears at most once.
     */
    fun getPhonotekaTracksIds(): Single<Set<String>>
    fun modifyTrackAvailableType(trackId: String, newType: AvailableType): Single<Boolean>
    fun getExistingTracksTuples(trackIds: Collection<String>): Single<Set<BaseTrackTuple>>
    /**
     * The constraint is nullable, so callers may pass null.
     */
    fun getDefaultLibraryPlaylistTracks(playlist: PlaylistHeader, constraint: String?): Observable<List<Track>>
}
