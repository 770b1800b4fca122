package ru.telvolin.music.users_content_storage_api

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import kotlinx.coroutines.flow.Flow
import ru.telvolin.music.users_content_storage_api.models.BaseTrackTuple

/**
 * The users' content storage's library of liked tracks (the library playlist, addressed by its
 * native id), as PhonotekaDataSourceRepository reads it.
 */
interface PhonotekaStorage {
    fun observeLikedTracksIds(): Observable<List<String>>
    fun observeLikedTracksIds(trackIds: List<String>): Observable<Set<String>>
    fun observeIsAdded(trackId: String, libraryId: Long): Observable<Boolean>
    fun addTracks(tracks: Collection<BaseTrackTuple>, libraryId: Long): Completable
    suspend fun checkLikedTracksSizeLessN(maxSize: Int): Boolean
    fun delete(trackIds: Collection<String>, libraryId: Long): Completable
    fun deleteFromEverywhere(trackIds: Collection<String>, libraryId: Long): Completable
    fun isAddedFlow(trackId: String, libraryId: Long): Flow<Boolean>
    fun isAdded(trackId: String, libraryId: Long): Single<Boolean>
}
