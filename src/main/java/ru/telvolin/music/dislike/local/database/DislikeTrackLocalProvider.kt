package ru.telvolin.music.dislike.local.database

import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Single
import java.util.Date
import ru.telvolin.music.dislike.local.model.DislikeTrackInfo
import ru.telvolin.music.dislike.local.model.UsersDislikeInfo

/**
 * The dislikes kept on the device for each user: a dislike is written at once and marked
 * synchronized when the music service has it; a taken back dislike stays as a row with
 * isDisliked = false until the service has that too.
 */
class DislikeTrackLocalProvider(private val dao: DislikedTracksDao) {

    /** The ids of the tracks the user dislikes now, newest first. */
    fun dislikedTrackIds(userId: String): Single<List<String>> = Single.fromCallable {
        dao.getDislikedTracks(userId)?.dislikedTrackInfo.orEmpty()
            .filter { it.isDisliked }
            .sortedByDescending { it.timestamp }
            .map { it.trackId }
    }

    /** The track's id when the user dislikes it; empty otherwise. */
    fun dislikedTrack(userId: String, trackId: String): Maybe<String> =
        dao.getDislikedTrack(userId, trackId)

    /** The user's rows are read through the user's revision row, so a user's first dislike makes that row (revision 0). */
    fun dislike(userId: String, trackId: String, albumId: String): Completable = Completable.defer {
        if (dao.getDislikedTracks(userId) == null) dao.insertUser(UsersDislikeInfo(userId, 0)) else Completable.complete()
    }.andThen(dao.addDislikedTrack(DislikeTrackInfo(userId, trackId, albumId, Date(), isDisliked = true, isSynchronized = false)))

    /** The rows stay, marked as taken back, so the change can be sent to the service. */
    fun removeDislikes(userId: String, trackIds: Collection<String>): Completable = dao.markRemoved(userId, trackIds)

    /** Every row of the user, sent or not, and the revision last taken from the service (0 for none). */
    fun userDislikes(userId: String): Single<Pair<Int, List<DislikeTrackInfo>>> = Single.fromCallable {
        val info = dao.getDislikedTracks(userId)
        (info?.userInfo?.revision ?: 0) to info?.dislikedTrackInfo.orEmpty()
    }

    fun markSynchronized(userId: String, trackIds: Collection<String>): Completable = dao.markSynchronized(userId, trackIds)

    /** Puts the service's list in place of the synchronized rows, and keeps its revision. */
    fun replaceSynchronized(userId: String, revision: Int, tracks: List<DislikeTrackInfo>): Completable =
        dao.removeSynchronized(userId)
            .andThen(dao.addDislikedTracks(tracks.map { it.copy(userId = userId, isSynchronized = true) }))
            .andThen(dao.insertUser(UsersDislikeInfo(userId, revision)))
}
