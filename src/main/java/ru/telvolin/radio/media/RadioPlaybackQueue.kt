package ru.telvolin.radio.media

import android.content.Context
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import ru.telvolin.music.common.media.RepeatMode
import ru.telvolin.music.common.media.context.PlaybackContext
import ru.telvolin.music.common.media.queue.CommonPlaybackQueue
import ru.telvolin.music.common.media.queue.PlaybackQueue
import ru.telvolin.music.data.audio.StationDescriptor
import ru.telvolin.radio.network.RadioApiProvider
import timber.log.Timber

/**
 * 20_000 ms is 20 seconds between periodic updates.
 */
private const val PERIODIC_UPDATES_DELAY_MS : Long = 20_000
private const val START_UPDATE_COUNT : Int = 2

/**
 * The endless queue of a rotor station: it starts with the tracks the station gives first and asks
 * for more, handing over the tracks still pending, whenever fewer than [START_UPDATE_COUNT] are left
 * ahead: after each move and every [PERIODIC_UPDATES_DELAY_MS] until [cancel]. Shuffle and repeat
 * don't apply; a dislike takes the track out of the queue.
 */
class RadioPlaybackQueue private constructor(
    private val descriptor: StationDescriptor,
    private val radioApiProvider: RadioApiProvider,
    private val queue: CommonPlaybackQueue,
) : PlaybackQueue by queue {

    constructor(
        context: Context,
        playbackContext: PlaybackContext,
        descriptor: StationDescriptor,
        radioApiProvider: RadioApiProvider,
    ) : this(descriptor, radioApiProvider, CommonPlaybackQueue(context, playbackContext, emptyList(), 0, false))

    private val updates = CompositeDisposable()
    @Volatile
    private var prolonging = false

    /** Loads the station's first tracks; the queue is ready to play when the Single succeeds. */
    fun start(): Single<PlaybackQueue> =
        radioApiProvider.stationTracks(descriptor, emptyList())
            .map { tracks ->
                queue.setPlayables(tracks, 0)
                updates.add(
                    Observable.interval(PERIODIC_UPDATES_DELAY_MS, TimeUnit.MILLISECONDS, Schedulers.io())
                        .subscribe({ prolongIfNeeded() }, Timber::e)
                )
                this as PlaybackQueue
            }

    override fun skip(): Int = queue.skip().also { prolongIfNeeded() }

    override fun playNext(): Int = queue.playNext().also { prolongIfNeeded() }

    override fun cancel() {
        updates.clear()
        queue.cancel()
    }

    override fun isShuffleSupported(): Boolean = false

    override fun setShuffle(shuffle: Boolean) = Unit

    override fun getRepeatMode(): RepeatMode = RepeatMode.NONE

    override fun setRepeatMode(mode: RepeatMode) = Unit

    override fun isLastPlayable(): Boolean = false

    private fun prolongIfNeeded() {
        val pending = queue.playables.drop(queue.currentPlayablePosition + 1)
        if (pending.size >= START_UPDATE_COUNT) return
        synchronized(this) {
            if (prolonging) return
            prolonging = true
        }
        updates.add(
            radioApiProvider.stationTracks(descriptor, pending)
                .subscribeOn(Schedulers.io())
                .doFinally { prolonging = false }
                .subscribe({ tracks -> tracks.forEach(queue::setLastPlayable) }, Timber::e)
        )
    }
}
