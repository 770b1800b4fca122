package ru.telvolin.music.dislike

import io.reactivex.Completable
import io.reactivex.Single

/** The user's dislikes of tracks, as the player uses them. */
interface DislikeUseCase {
    fun getDislikedTracksIds(): Single<List<String>>

    fun dislikeTrack(trackId: String, albumId: String): Completable

    /** Emits the state the track has after the toggle. */
    fun toggleDislike(trackId: String, albumId: String?): Single<StatusDislikeTrack>

    fun getTrackDislikedState(trackId: String): Single<StatusDislikeTrack>

    fun removeTrackDislike(trackId: String): Completable

    fun removeTrackDislike(trackIds: Collection<String>): Completable

    fun syncDislikes(): Completable
}
