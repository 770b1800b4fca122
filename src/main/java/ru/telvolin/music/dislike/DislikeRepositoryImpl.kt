package ru.telvolin.music.dislike

import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Single
import kotlinx.coroutines.rx2.await
import ru.telvolin.music.dislike.local.database.DislikeTrackLocalProvider
import ru.telvolin.music.dislike.provider.DislikeApiProvider
import timber.log.Timber

/**
 * Dislikes are written on the device at once and then sent to the music service; what could not be sent stays
 * unsynchronized and goes with the next send or sync. A sync sends those first, then takes the service's list.
 */
class DislikeRepositoryImpl(
    private val local: DislikeTrackLocalProvider,
    private val api: DislikeApiProvider,
) : DislikeRepository {

    override fun getDislikedTracksIds(uid: String): Single<List<String>> = local.dislikedTrackIds(uid)

    override fun dislikeTrack(uid: String, trackId: String, albumId: String): Completable =
        local.dislike(uid, trackId, albumId).andThen(sendPendingQuietly(uid))

    override fun getDislikedTrack(uid: String, trackId: String): Maybe<String> = local.dislikedTrack(uid, trackId)

    override fun removeTrackDislike(uid: String, trackIds: Collection<String>): Completable =
        local.removeDislikes(uid, trackIds).andThen(sendPendingQuietly(uid))

    override suspend fun syncDislikes(uid: String) {
        sendPending(uid).await()
        val (revision, tracks) = api.dislikedTracks(uid).await()
        local.replaceSynchronized(uid, revision, tracks).await()
    }

    private fun sendPendingQuietly(uid: String): Completable =
        sendPending(uid).doOnError { Timber.w(it, "dislikes not sent, kept for the next sync") }.onErrorComplete()

    /** The rows not yet sent: new dislikes are added on the service, taken back ones removed, then marked sent. */
    private fun sendPending(uid: String): Completable = local.userDislikes(uid).flatMapCompletable { (_, rows) ->
        val pending = rows.filterNot { it.isSynchronized }
        val (disliked, removed) = pending.partition { it.isDisliked }
        val add = if (disliked.isEmpty()) Completable.complete() else api.addDislikes(uid, disliked).ignoreElement()
        val remove = if (removed.isEmpty()) Completable.complete()
        else api.removeDislikes(uid, removed.map { it.trackId }).ignoreElement()
        if (pending.isEmpty()) Completable.complete()
        else add.andThen(remove).andThen(local.userDislikes(uid).flatMapCompletable { (_, now) ->
            val sent = pending.associate { it.trackId to it.isDisliked }
            val unchanged = now.filter { !it.isSynchronized && sent[it.trackId] == it.isDisliked }
            local.markSynchronized(uid, unchanged.map { it.trackId })
        })
    }
}
