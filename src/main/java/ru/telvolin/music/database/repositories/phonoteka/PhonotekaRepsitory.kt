package ru.telvolin.music.database.repositories.phonoteka

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import kotlinx.coroutines.flow.Flow
import ru.telvolin.music.data.audio.BaseTrackTuple
import ru.telvolin.music.data.audio.Track

/**
 * The user's library of liked tracks (the library playlist, addressed by its native id). The
 * "without authorization check" variants answer for whatever user's data is stored.
 */
interface PhonotekaRepsitory {
    fun likeStateWithoutAuthorizationCheckObservable(): Observable<List<String>>
    fun likeStateWithoutAuthorizationCheckObservable(trackIds: List<String>): Observable<Set<String>>
    fun likeStateWithoutAuthorizationCheckObservable(track: Track, libraryId: Long): Observable<Boolean>
    fun likeStateObservable(track: Track, libraryId: Long): Observable<Boolean>
    fun addTracks(tracks: Collection<BaseTrackTuple>, libraryId: Long): Completable
    suspend fun checkLikedTracksSizeLessN(maxSize: Int): Boolean
    fun delete(trackIds: Collection<String>, libraryId: Long): Completable
    fun deleteFromEverywhere(trackIds: Collection<String>, libraryId: Long): Completable
    fun isAddedFlow(trackId: String, libraryId: Long): Flow<Boolean>
    fun isAdded(trackId: String, libraryId: Long): Single<Boolean>
}
