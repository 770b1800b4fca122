/*
 * Declares access to the user's library playlist and its liked tracks. It covers adding and
 * removing tracks and reading the library header or the full playlist. It also covers observing
 * like state for one track, a list of ids or all tracks, through Rx types, a Flow or a suspend
 * call.
 */
package ru.telvolin.music.managers.phonoteka

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import kotlinx.coroutines.flow.Flow
import ru.telvolin.music.data.audio.BaseTrackTuple
import ru.telvolin.music.data.audio.Track
import ru.telvolin.music.data.playlist.Playlist
import ru.telvolin.music.data.playlist.PlaylistHeader

interface PhonotekaManager {

    fun addTracks(tracks: Collection<BaseTrackTuple>): Completable

    suspend fun checkLikedTracksSizeLessN(maxSize: Int): Boolean

    fun delete(trackIds: Collection<String>)

    fun deleteFromEverywhere(trackIds: Collection<String>): Completable

    fun fetchTrackLikedStatusFlow(trackId: String): Flow<Boolean>

    fun getLibrary(): Single<PlaylistHeader>

    fun getLibraryWithTracks(): Single<Playlist>

    /**
     * Blocking counterpart of getLibraryWithTracks, so the caller's thread waits for the result.
     */
    fun getLibraryWithTracksSynchronously(): Playlist

    fun isAdded(trackId: String): Single<Boolean>

    fun likeStateObservable(): Observable<List<String>>

    fun likeStateObservable(trackIds: List<String>): Observable<Set<String>>

    fun likeStateObservable(track: Track): Observable<Boolean>

    fun likeStateWithoutAuthorizationCheckObservable(track: Track): Observable<Boolean>
}
