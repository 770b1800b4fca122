/*
 * Forwards PhonotekaRepsitory calls to PhonotekaStorage, converting only the added tuples with
 * toStorageBaseTrackTuples. Track objects are reduced to their ids, and libraryId names the
 * library in every call that takes one.
 */
package ru.telvolin.music.database.repositories.phonoteka

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import kotlinx.coroutines.flow.Flow
import ru.telvolin.music.data.audio.BaseTrackTuple
import ru.telvolin.music.data.audio.Track
import ru.telvolin.music.data.user.UserCenter
import ru.telvolin.music.database.storagemappers.toStorageBaseTrackTuples
import ru.telvolin.music.users_content_storage_api.PhonotekaStorage

/**
 * Adapts PhonotekaStorage to PhonotekaRepsitory. likeStateObservable answers false for a user who
 * is not signed in, without reading the storage; the other queries read it for whatever user's
 * data is stored.
 */
class PhonotekaDataSourceRepository(
    private val phonotekaStorage: PhonotekaStorage,
    private val userCenter: UserCenter,
) : PhonotekaRepsitory {

    /**
     * Reads the storage directly, without consulting userCenter, unlike likeStateObservable.
     */
    override fun likeStateWithoutAuthorizationCheckObservable(): Observable<List<String>> =
        phonotekaStorage.observeLikedTracksIds()

    override fun likeStateWithoutAuthorizationCheckObservable(trackIds: List<String>): Observable<Set<String>> =
        phonotekaStorage.observeLikedTracksIds(trackIds)

    override fun likeStateWithoutAuthorizationCheckObservable(track: Track, libraryId: Long): Observable<Boolean> =
        phonotekaStorage.observeIsAdded(track.id, libraryId)

    /**
     * The sign-in state is read once, when this is called. A user who signs in later still sees
     * this Observable's false, and a new call is needed to get the stored state.
     */
    override fun likeStateObservable(track: Track, libraryId: Long): Observable<Boolean> =
        if (userCenter.latestUser().authorized()) {
            phonotekaStorage.observeIsAdded(track.id, libraryId)
        } else {
            // Emits false once and completes.
            Observable.just(false)
        }

    override fun addTracks(tracks: Collection<BaseTrackTuple>, libraryId: Long): Completable =
        phonotekaStorage.addTracks(tracks.toStorageBaseTrackTuples(), libraryId)

    /**
     * A suspend call, passed on to the storage's suspend function on the caller's coroutine.
     */
    override suspend fun checkLikedTracksSizeLessN(maxSize: Int): Boolean =
        phonotekaStorage.checkLikedTracksSizeLessN(maxSize)

    override fun delete(trackIds: Collection<String>, libraryId: Long): Completable =
        phonotekaStorage.delete(trackIds, libraryId)

    override fun deleteFromEverywhere(trackIds: Collection<String>, libraryId: Long): Completable =
        phonotekaStorage.deleteFromEverywhere(trackIds, libraryId)

    /**
     * A Flow for coroutine callers, alongside the Single of isAdded; both are the storage's own,
     * returned as is.
     */
    override fun isAddedFlow(trackId: String, libraryId: Long): Flow<Boolean> =
        phonotekaStorage.isAddedFlow(trackId, libraryId)

    override fun isAdded(trackId: String, libraryId: Long): Single<Boolean> =
        phonotekaStorage.isAdded(trackId, libraryId)
}
