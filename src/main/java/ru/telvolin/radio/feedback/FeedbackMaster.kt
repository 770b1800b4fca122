/*
 * Sends listener feedback and play reports for a radio station to the server through
 * radioApiProvider, and records local statistics alongside. startCollecting must run first: it
 * stores the station descriptor and source that every feedback builder reads with !!, sends the
 * station-start feedback, and subscribes to playback queue events. Those events turn catalog track
 * start and completion, and ad preparation, into requests. The public like, dislike and skip
 * methods build requests on demand and return lazy Completables for the caller to subscribe to.
 * Every request goes through enqueuePlaybackObservable, which runs on one dedicated thread, first
 * retries earlier failed requests in order, and keeps a failed request for the next call.
 */
package ru.telvolin.radio.feedback

import androidx.annotation.NonNull

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Action
import io.reactivex.schedulers.Schedulers

import java.util.ArrayDeque
import java.util.Date
import java.util.Queue
import java.util.UUID
import java.util.concurrent.Executors

import ru.telvolin.music.common.media.Playable
import ru.telvolin.music.common.media.control.PlaybackControl
import ru.telvolin.music.common.media.control.PlaybackQueueEvent
import ru.telvolin.music.common.media.player.Player
import ru.telvolin.music.data.audio.StationDescriptor
import ru.telvolin.music.data.audio.Track
import ru.telvolin.music.data.user.UserCenter
import ru.telvolin.music.utils.DateTimeUtils
import ru.telvolin.radio.feedback.model.AdFeedback
import ru.telvolin.radio.feedback.model.AttractivenessFeedback
import ru.telvolin.radio.feedback.model.DislikeFeedback
import ru.telvolin.radio.feedback.model.Feedback
import ru.telvolin.radio.feedback.model.PlayAudioData
import ru.telvolin.radio.feedback.model.RadioStartedFeedback
import ru.telvolin.radio.feedback.model.SkipFeedback
import ru.telvolin.radio.feedback.model.TrackFinishedFeedback
import ru.telvolin.radio.feedback.model.TrackStartedFeedback
import ru.telvolin.radio.media.CatalogTrackPlayable
import ru.telvolin.radio.network.RadioApiProvider
import ru.telvolin.radio.tools.metrica.RadioModelStatistics

import timber.log.Timber

/**
 * Feedback from user to server. Handles user actions which affects user prefs
 * and reports playback of the radio station.
 * A request that failed is kept in a queue and sent again before the next one.
 *
 * @see [startCollecting]
 * @see [stopCollecting]
 */
class FeedbackMaster(
    private val radioApiProvider: RadioApiProvider,
    private val userCenter: UserCenter,
    private val queueEvent: Observable<PlaybackQueueEvent>,
    private val playbackControl: PlaybackControl
) {
    /**
     * One dedicated thread runs every enqueued request, so requests and retries execute one at a
     * time, in subscription order, and the task queue is only touched from that thread.
     */
    private val scheduler = Schedulers.from(Executors.newSingleThreadExecutor())
    /**
     * Null until startCollecting; the feedback builders dereference it with !!, so calling them
     * earlier throws NullPointerException.
     */
    private var stationDescriptor: StationDescriptor? = null
    private var stationSource: String? = null
    /**
     * Holds requests that failed, oldest first; a failed head stays in place until a later call
     * gets it through.
     */
    private val tasksQueue: Queue<Completable> = ArrayDeque()
    /**
     * Holds only the playback-event subscription; one-shot requests subscribed elsewhere are not
     * added, so clearing it does not cancel them.
     */
    private val subscription = CompositeDisposable()
    private val playAudioHelper = PlayAudioHelper()

    /**
     * Non-catalog playables fail at once with IllegalStateException; otherwise the returned
     * Completable is lazy and nothing is sent until the caller subscribes.
     */
    fun removeDislike(playable: Playable): Completable {
        Timber.d("removing dislike %s", playable)
        if (playable !is CatalogTrackPlayable) {
            return Completable.error(IllegalStateException("you can send feedback only for Catalog playable"))
        }
        val attractivenessFeedback = AttractivenessFeedback.removeDislikeFeedback(
            stationDescriptor!!,
            playable.track(),
            playable.batchId()
        )
        return feedbackObservable(playable, attractivenessFeedback)
    }

    fun removeLike(playable: Playable): Completable {
        Timber.d("removing like %s", playable)
        if (playable !is CatalogTrackPlayable) {
            return Completable.error(IllegalStateException("you can send feedback only for Catalog playable"))
        }
        val attractivenessFeedback = AttractivenessFeedback.removeLikeFeedback(
            stationDescriptor!!,
            playable.track(),
            playable.batchId()
        )
        return feedbackObservable(playable, attractivenessFeedback)
    }

    @NonNull
    fun reportSkip(playable: Playable, time: Long): Completable {
        Timber.d("skipping %s", playable)
        if (playable !is CatalogTrackPlayable) {
            Timber.w("skipped non-track: %s", playable)
            return Completable.error(IllegalStateException("you can send feedback only for Catalog playable"))
        }
        val track = playable.track()
        // The play statistic is recorded when the method is called, whether or not the returned
        // Completable is ever subscribed or succeeds.
        reportPlayTrack(track)

        val feedback = SkipFeedback(
            stationDescriptor!!,
            track,
            playable.batchId(),
            time
        )
        // The skip and the end-of-play report share the same time value and go out as one merged
        // request, so they are queued for retry together if either fails.
        val feedbackCompletable: Completable =
            coupledFeedbackAndPlayAudio(
                feedback,
                playAudioHelper.trackEnd(
                    uid, track, stationSource, stationDescriptor!!, time
                )
            )
        return enqueuePlaybackObservable(feedbackCompletable).doOnSubscribe { }.doOnDispose(
            Action { }
        )
    }

    /**
     * Unlike the other public methods it subscribes itself and only logs the outcome; non-catalog
     * playables are ignored without an error.
     */
    fun reportStationFinished(playable: Playable, time: Long) {
        if (playable !is CatalogTrackPlayable) {
            return
        }
        val track = playable.track()
        reportPlayTrack(track)

        val feedback = TrackFinishedFeedback(
            stationDescriptor!!,
            track,
            playable.batchId(),
            time
        )
        val feedbackCompletable =
            coupledFeedbackAndPlayAudio(
                feedback, playAudioHelper.trackEnd(
                    uid, track, stationSource, stationDescriptor!!, time
                )
            )
        enqueuePlaybackObservable(feedbackCompletable).subscribe({ logFeedbackSent(feedback) },
            { throwable -> logFeedbackNotSent(feedback, throwable) })
    }

    @NonNull
    fun setDislike(playable: Playable, time: Long): Completable {
        Timber.d("setting dislike %s", playable)
        if (playable !is CatalogTrackPlayable) {
            return Completable.error(IllegalStateException("you can send feedback only for Catalog playable"))
        }
        val attractivenessFeedback =
            AttractivenessFeedback.dislikeFeedback(
                stationDescriptor!!,
                playable.track(),
                playable.batchId(),
                time
            )
        return feedbackObservable(playable, attractivenessFeedback)
    }

    @NonNull
    fun setDislikeAndSkip(playable: Playable, timeFm: Long): Completable {
        Timber.d("setting dislike and skipping %s", playable)
        if (playable !is CatalogTrackPlayable) {
            Timber.w("skipped non-track: %s", playable)
            return Completable.error(IllegalStateException("you can send feedback only for Catalog playable"))
        }
        val track = playable.track()
        reportPlayTrack(track)

        // Sends a dislike feedback in place of a skip feedback, paired with the same end-of-play
        // report built from timeFm.
        val feedback = DislikeFeedback(
            stationDescriptor!!,
            track,
            playable.batchId(),
            timeFm
        )
        val playAudioData =
            playAudioHelper.trackEnd(uid, track, stationSource, stationDescriptor!!, timeFm)
        val feedbackCompletable = coupledFeedbackAndPlayAudio(feedback, playAudioData)
        return enqueuePlaybackObservable(feedbackCompletable)
    }

    fun setLike(playable: Playable): Completable {
        Timber.d("setting like %s", playable)
        if (playable !is CatalogTrackPlayable) {
            return Completable.error(IllegalStateException("you can send feedback only for Catalog playable"))
        }
        // The like statistic is recorded at call time, before the request is subscribed or known
        // to succeed.
        reportLikeTrack(playable.track())
        val attractivenessFeedback =
            AttractivenessFeedback.likeFeedback(stationDescriptor!!, playable.track(), playable.batchId())
        return feedbackObservable(playable, attractivenessFeedback)
    }

    /**
     * Only the PREPARING state of an ad produces a request; the request subscribes on the io
     * scheduler, while the enqueue wrapper still blocks the feedback thread until it finishes.
     */
    private fun adPlaybackCompletable(event: PlaybackQueueEvent): Completable? {
        return if (event.state == Player.State.PREPARING) {
            radioApiProvider.sendFeedback(AdFeedback(stationDescriptor!!, event.event.current.batchId()))
                .subscribeOn(Schedulers.io())
        } else null
    }

    fun startCollecting(stationDescriptor: StationDescriptor, stationSource: String) {
        this.stationDescriptor = stationDescriptor
        this.stationSource = stationSource
        RadioModelStatistics.reportStationPlayed(stationDescriptor, userCenter.latestUser())
        // Clearing the previous event subscription keeps repeated startCollecting calls from
        // leaving two subscriptions that would report each event twice; it runs after the fields
        // are set, so the new station already applies.
        stopCollecting()
        // The station's start goes out before its tracks' feedback, with the dashboard last reported, if any.
        val radioStarted = RadioStartedFeedback(stationDescriptor, stationSource, radioApiProvider.lastReportedDashboardId())
        enqueuePlaybackObservable(radioApiProvider.sendFeedback(radioStarted))
            .subscribe({ logFeedbackSent(radioStarted) }, { throwable -> logFeedbackNotSent(radioStarted, throwable) })
        subscription.add(
            queueEvent
                .subscribeOn(scheduler)
                .filter { event -> event.event.current != Playable.NONE }
                .distinctUntilChanged(DistinctStateForPlayable.create())
                .subscribe(
                    { event: PlaybackQueueEvent ->
                        val observable = preparePlaybackCompletable(event, uid)
                        if (observable != null) {
                            enqueuePlaybackObservable(observable).subscribe(
                                { Timber.d("feedback sent") },
                                { Timber.d("error while sending feedback") })
                        }
                        // The play statistic for a completed catalog track is recorded here,
                        // independent of whether its request was built or delivered.
                        if (event.event.current.type() == Playable.Type.CATALOG && event.state == Player.State.COMPLETED) {
                            event.event.current.track?.let(::reportPlayTrack)
                        }
                    }, { Timber.d("error while sending feedback") })
        )
    }

    /**
     * Dispatches on playable type; types other than catalog and ad yield null, and the caller then
     * sends nothing.
     */
    private fun preparePlaybackCompletable(event: PlaybackQueueEvent, uid: String): Completable? {
        if (event.event.current.type() == Playable.Type.CATALOG) {
            return catalogPlaybackCompletable(event, uid)
        }
        if (event.event.current.type() == Playable.Type.AD) {
            return adPlaybackCompletable(event)
        }
        return null
    }

    private fun catalogPlaybackCompletable(event: PlaybackQueueEvent, uid: String): Completable? {
        // Events whose playable carries no track send nothing.
        val track: Track = event.event.current.track ?: return null
        return when (event.state) {
            Player.State.PREPARING -> {
                val trackStartedFeedback = TrackStartedFeedback(stationDescriptor!!, track, event.event.current.batchId())
                val stationSource = stationSource
                val stationDescriptor = stationDescriptor
                // a new play id is generated for every started track
                val startData = synchronized(playAudioHelper) {
                    playAudioHelper.currentPlayId = UUID.randomUUID().toString()
                    PlayAudioData(
                        track.id(),
                        track.album?.albumId,
                        track.token,
                        playAudioHelper.currentPlayId,
                        uid,
                        DateTimeUtils.formatPlayAudioDate(Date()),
                        0.0f,
                        0.0f,
                        track.duration / 1000.0f,
                        FromsUtils.buildFeedbackFrom(stationDescriptor!!.idForFrom, stationSource.orEmpty())
                    )
                }
                coupledFeedbackAndPlayAudio(trackStartedFeedback, startData)
            }
            Player.State.COMPLETED -> {
                // Both the end report and the finished feedback take the playback position at the
                // moment the COMPLETED event is handled.
                val playAudioData = playAudioHelper.trackEnd(
                    uid, track, stationSource, stationDescriptor!!,
                    playbackControl.currentPlaybackPosition
                )
                val trackFinishedFeedback: Feedback = TrackFinishedFeedback(
                    stationDescriptor!!,
                    track,
                    event.event.current.batchId(),
                    playbackControl.currentPlaybackPosition
                )
                coupledFeedbackAndPlayAudio(trackFinishedFeedback, playAudioData)
            }
            else -> null
        }
    }

    /**
     * Stops only the event subscription; requests already in the failure queue remain and are
     * retried by the next enqueued request.
     */
    fun stopCollecting() {
        subscription.clear()
    }

    private fun feedbackObservable(playable: Playable, attractivenessFeedback: AttractivenessFeedback): Completable {
        return enqueuePlaybackObservable(radioApiProvider.sendFeedback(attractivenessFeedback))
    }

    /**
     * mergeArray subscribes both requests at once and completes only after both complete; an error
     * from either fails the pair, which is then queued as a whole.
     */
    private fun coupledFeedbackAndPlayAudio(feedback: Feedback, playAudioData: PlayAudioData) =
        Completable.mergeArray(
            radioApiProvider.sendFeedback(feedback),
            radioApiProvider.playAudio(playAudioData)
        )

    /**
     * Nothing runs until subscribed; then, on the feedback thread, each queued request is awaited
     * and removed only after it succeeds. If a queued one fails, the new request is not attempted
     * but appended behind it, and the call errors. Example: queue [A], call with B, A fails,
     * giving queue [A, B] and an error. Next call with C: A and B succeed and are removed, then C
     * runs; if C fails it alone is queued and the error is reported.
     */
    private fun enqueuePlaybackObservable(completable: Completable): Completable {
        return Completable.create { emitter ->
            while (tasksQueue.size > 0) {
                try {
                    tasksQueue.peek()?.blockingAwait()
                    tasksQueue.poll()
                } catch (e: Throwable) {
                    // The failed head is left at the front because poll was not reached, keeping
                    // the original order for the next attempt.
                    emitter.onError(e)
                    tasksQueue.offer(completable)
                    return@create
                }
            }
            try {
                completable.blockingAwait()
                emitter.onComplete()
            } catch (e: Exception) {
                emitter.onError(e)
                tasksQueue.offer(completable)
            }
        }.subscribeOn(scheduler)
    }

    private fun logFeedbackSent(feedback: Feedback) {
        Timber.d("Feedback Immediate sent:\n%s", feedback)
    }

    private fun logFeedbackNotSent(feedback: Feedback, throwable: Throwable) {
        Timber.d(throwable, "Feedback Immediate not sent:\n%s", feedback)
    }

    private fun reportLikeTrack(track: Track) {
        RadioModelStatistics.reportLikeTrack(track)
    }

    private fun reportPlayTrack(track: Track) {
        RadioModelStatistics.reportPlayTrack(track, userCenter.latestUser())
    }

    /**
     * Read from the latest user on each access, so a user change applies to the next report built.
     */
    @get:NonNull
    private val uid: String
        get() = userCenter.latestUser().user.id
}
