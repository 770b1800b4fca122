package ru.telvolin.music.common.media.queue

import android.content.Context
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.subjects.Subject
import ru.telvolin.music.common.media.Playable
import ru.telvolin.music.common.media.context.PlaybackContext
import ru.telvolin.music.data.audio.StationDescriptor
import ru.telvolin.music.data.audio.Track
import ru.telvolin.music.data.user.UserDataStore
import ru.telvolin.music.utils.permission.PlaybackExamineeDialogs
import ru.telvolin.radio.feedback.FeedbackMaster
import ru.telvolin.radio.fm.FmRadioProvider
import ru.telvolin.radio.media.CatalogTrackPlayable
import ru.telvolin.radio.media.FmRadioPlaybackQueue
import ru.telvolin.radio.media.FmStationDescriptor
import ru.telvolin.radio.media.RadioPlaybackQueue
import ru.telvolin.radio.network.RadioApiProvider

/**
 * Builds the queue of one playback context. The account must hold the permission the context's
 * scope requires: without it the build fails with [PlaybackNotPermittedException] after the user
 * is asked to sign in (no account) or to subscribe. Each build is announced on the build-progress
 * subject; a rotor station's queue has the radio feedback collected, any other queue ends it.
 */
class PlaybackQueueBuilder(
    private val context: Context,
    private val playbackContext: PlaybackContext,
    private val userDataStore: UserDataStore,
    private val buildProgressSubject: Subject<PlaybackContext>,
    private val playbackExamineeDialogs: PlaybackExamineeDialogs,
    private val radioApiProvider: RadioApiProvider,
    private val feedbackMaster: FeedbackMaster,
    private val fmRadioProvider: FmRadioProvider,
) {
    private var shuffle: Shuffle = if (playbackContext.isShuffle) Shuffle.ON else Shuffle.OFF
    private var startPosition: Int = 0

    fun shuffle(shuffle: Shuffle): PlaybackQueueBuilder = apply { this.shuffle = shuffle }

    fun startFrom(position: Int): PlaybackQueueBuilder = apply { startPosition = position }

    /** The queue of the tracks, starting at the start position. */
    fun withTracks(tracks: List<Track>): Observable<PlaybackQueue> =
        permitted()
            .map<PlaybackQueue> {
                feedbackMaster.stopCollecting()
                CommonPlaybackQueue(
                    context,
                    playbackContext,
                    tracks.map { CatalogTrackPlayable(it, "") },
                    startPosition,
                    shuffle == Shuffle.ON,
                )
            }
            .toObservable()

    /** The endless queue of a rotor station, once its first tracks came. */
    fun with(station: StationDescriptor): Single<PlaybackQueue> =
        permitted()
            .flatMap { RadioPlaybackQueue(context, playbackContext, station, radioApiProvider).start() }
            .doOnSuccess { feedbackMaster.startCollecting(station, playbackContext.page().name) }

    /** The queue of the FM stations, standing on the given one. */
    fun with(station: FmStationDescriptor): Single<PlaybackQueue> =
        permitted()
            .map<PlaybackQueue> {
                feedbackMaster.stopCollecting()
                FmRadioPlaybackQueue(playbackContext, fmRadioProvider, context).apply {
                    val position = fmRadioProvider.stations.indexOf(station)
                    setCurrentPlayablePosition(if (position >= 0) position else startPosition)
                }
            }

    private fun permitted(): Single<Playable> = Single.fromCallable {
        val permission = playbackContext.scope().requiredPermission()
        val user = userDataStore.latestUser()
        if (permission != null && !user.hasPermission(permission)) {
            if (user.authorized()) {
                playbackExamineeDialogs.showActionRequiresSubscriptionPrompt(permission)
            } else {
                playbackExamineeDialogs.showAuthorizationDialog()
            }
            throw PlaybackNotPermittedException(permission)
        }
        buildProgressSubject.onNext(playbackContext)
        Playable.NONE
    }
}
