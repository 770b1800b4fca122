package ru.telvolin.music.dislike

import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Single

/** The dislikes of one user (by uid): the device's store and its sync with the music service. */
interface DislikeRepository {
    fun getDislikedTracksIds(uid: String): Single<List<String>>

    fun dislikeTrack(uid: String, trackId: String, albumId: String): Completable

    /** Empty when the track is not disliked. */
    fun getDislikedTrack(uid: String, trackId: String): Maybe<String>

    fun removeTrackDislike(uid: String, trackIds: Collection<String>): Completable

    suspend fun syncDislikes(uid: String)
}
