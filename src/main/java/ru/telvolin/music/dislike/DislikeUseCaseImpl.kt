/*
 * Implements dislike operations by passing the latest user's id to DislikeRepository for each
 * call. Dislike state is derived from whether the repository finds the track. toggleDislike
 * combines the state read with dislike or removal. A successful dislike also triggers removal of
 * the track from the collection through PhonotekaManager.
 */
package ru.telvolin.music.dislike

import io.reactivex.Completable
import io.reactivex.Single
import kotlinx.coroutines.rx2.rxCompletable
import ru.telvolin.music.data.user.UserDataStore
import ru.telvolin.music.extensions.emptyString
import ru.telvolin.music.managers.phonoteka.PhonotekaManager

class DislikeUseCaseImpl(
    internal val dislikeRepository: DislikeRepository,
    private val phonotekaManager: PhonotekaManager,
    private val userDataStore: UserDataStore,
) : DislikeUseCase {

    override fun getDislikedTracksIds(): Single<List<String>> {
        return dislikeRepository.getDislikedTracksIds(userDataStore.latestUser().id())
    }

    override fun dislikeTrack(trackId: String, albumId: String): Completable {
        // The collection check runs as a separate subscription, so the returned Completable does
        // not wait for it, and the empty error handler swallows its failures.
        return dislikeRepository.dislikeTrack(userDataStore.latestUser().id(), trackId, albumId).doOnComplete {
            // a disliked track is removed from the user's collection
            phonotekaManager.isAdded(trackId).subscribe(
                { isAdded -> if (isAdded) phonotekaManager.delete(listOf(trackId)) },
                { }
            )
        }
    }

    /**
     * The current state is read first and the opposite operation is performed. The old state is
     * then re-emitted and flipped by map. For example, a Disliked track leads to
     * removeTrackDislike and a result of UnDisliked. A null albumId becomes emptyString().
     */
    override fun toggleDislike(trackId: String, albumId: String?): Single<StatusDislikeTrack> {
        return getTrackDislikedState(trackId).flatMap {
            val operationRx = if (StatusDislikeTrack.Disliked == it) {
                removeTrackDislike(trackId)
            } else dislikeTrack(trackId, albumId ?: emptyString())
            operationRx.andThen(Single.just(it))
        }.map { if (StatusDislikeTrack.Disliked == it) StatusDislikeTrack.UnDisliked else StatusDislikeTrack.Disliked }
    }

    override fun getTrackDislikedState(trackId: String): Single<StatusDislikeTrack> {
        // Any item emitted means Disliked, and completing empty means UnDisliked.
        return dislikeRepository.getDislikedTrack(userDataStore.latestUser().id(), trackId)
            .map { StatusDislikeTrack.Disliked }
            .toSingle(StatusDislikeTrack.UnDisliked)
    }

    override fun removeTrackDislike(trackId: String): Completable {
        return dislikeRepository.removeTrackDislike(userDataStore.latestUser().id(), listOf(trackId))
    }

    override fun removeTrackDislike(trackIds: Collection<String>): Completable {
        return dislikeRepository.removeTrackDislike(userDataStore.latestUser().id(), trackIds)
    }

    override fun syncDislikes(): Completable {
        // This wraps the suspending sync call, completing when it returns and erroring if it
        // throws.
        return rxCompletable {
            dislikeRepository.syncDislikes(userDataStore.latestUser().id())
        }
    }

}
