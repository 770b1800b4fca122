/*
 * Plays one advertisement through its own ExoPlayer and reports progress as State values to an
 * injected observer. prepare converts the Playable into a MediaSource asynchronously and hands it
 * to the player on the work looper's scheduler. It then emits PREPARE_PLAY, or
 * ADVERTISING_COMPLETE if the conversion fails. play and pause only toggle playWhenReady, stop
 * seeks to the item's duration, and reaching STATE_ENDED emits ADVERTISING_COMPLETE. After
 * release, the instance cannot be prepared again.
 */
package ru.telvolin.music.common.media.player.advertisingplayer

import android.content.Context
import android.os.Looper
import com.google.android.exoplayer2.DefaultLoadControl
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.upstream.DefaultAllocator
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.Scheduler
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import ru.telvolin.music.common.media.Playable
import ru.telvolin.music.common.media.PlayableVisitor
import ru.telvolin.music.common.media.player.exo.PlayerEventListener
import ru.telvolin.music.common.media.player.exo.SampleSourceObservableVisitor
import ru.telvolin.music.extensions.plusAssign
import ru.telvolin.music.utils.MemoryCalculator
import timber.log.Timber

class AdvertisingPlayer(
    private val context: Context,
    private val stateObserver: Observer<State>,
    workLooper: Looper
) : PlayerEventListener(), AdPlayer {

    /**
     * Converted sources are delivered on this scheduler, so exoPlayer.prepare runs on the work
     * looper's thread.
     */
    private val scheduler: Scheduler = AndroidSchedulers.from(workLooper)

    private var loadControl: DefaultLoadControl
    private val exoPlayer: ExoPlayer

    private var threadId: Long

    private val playableConverter: PlayableVisitor<Observable<MediaSource>> = SampleSourceObservableVisitor(context)

    /**
     * Collects the conversions that are still in flight so that release can cancel them.
     */
    private val disposable = CompositeDisposable()

    init {
        val loadControlBuilder = DefaultLoadControl.Builder()
        // The allocator trims its memory on reset and hands out chunks of 64 KiB (65 536 bytes).
        loadControlBuilder.setAllocator(
            DefaultAllocator(
                true,
                INDIVIDUAL_ALLOCATION_SIZE
            )
        )
        // The arguments by position are: minimum buffer 50 s, maximum buffer 50 s, 1 s buffered
        // before playback starts (MIN_BUFFER_MS), and 5 s buffered before playback resumes after a
        // rebuffer (MIN_REBUFFER_MS).
        loadControlBuilder.setBufferDurationsMs(
            50000,
            50000,
            MIN_BUFFER_MS,
            MIN_REBUFFER_MS
        )
        loadControlBuilder.setTargetBufferBytes(MemoryCalculator(context).getPlayerBufferSize())
        // With false, the size threshold wins, so buffering can stop at the byte target from
        // MemoryCalculator before 50 s are buffered.
        loadControlBuilder.setPrioritizeTimeOverSizeThresholds(false)
        loadControl = loadControlBuilder.build()
        val trackSelector = DefaultTrackSelector(context)
        val exoPlayerBuilder = SimpleExoPlayer.Builder(context)
        exoPlayerBuilder.setTrackSelector(trackSelector)
        exoPlayerBuilder.setLoadControl(loadControl)
        exoPlayer = exoPlayerBuilder.build()
        // Registers this object for player callbacks; onPlayerStateChanged relies on this to
        // report completion.
        exoPlayer.addListener(this)
        threadId = workLooper.thread.id
    }

    /**
     * Reports the requested play flag, not actual sound output. It is already true while
     * buffering, or before prepare has delivered a source.
     */
    override fun isPlaying(): Boolean =
        exoPlayer.playWhenReady

    override fun prepare(playable: Playable) {
        Timber.i("prepare() %s", playable)

        val conversion = playable.accept(playableConverter)
            .observeOn(scheduler)
            .subscribe({ mediaSource ->
                Timber.i("prepared sample source for $playable")
                // playWhenReady survives prepare, so if play() was called earlier, playback starts
                // as soon as this source has buffered enough.
                exoPlayer.prepare(mediaSource)
                stateObserver.onNext(State.PREPARE_PLAY)
                Timber.v("Advertising prepare: \tplayable - %s,\n\tmediaSource - %s", playable, mediaSource)
            }, { error ->
                Timber.e(error, "failed to prepare sample source for $playable")
                // A failed conversion is reported as a finished advertisement, so observers still
                // see completion even though nothing played.
                stateObserver.onNext(State.ADVERTISING_COMPLETE)
            })
        disposable += conversion
    }

    override fun play() {
        Timber.i("play")
        exoPlayer.playWhenReady = true
    }

    override fun pause() {
        Timber.i("pause")
        exoPlayer.playWhenReady = false
    }

    override fun stop() {
        Timber.i("stop")
        // The player is not halted here. Playback jumps to the end of the item, where STATE_ENDED
        // emits ADVERTISING_COMPLETE.
        seekAdvertisingToEnd()
    }

    override fun release() {
        Timber.i("release")
        exoPlayer.release()
        // A disposed CompositeDisposable disposes anything added to it later, so any prepare after
        // release is cancelled immediately.
        if (!disposable.isDisposed) disposable.dispose()
    }

    private fun seekAdvertisingToEnd() {
        val duration = exoPlayer.duration
        exoPlayer.seekTo(duration)
    }

    override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
        // Only STATE_ENDED has an effect: it emits ADVERTISING_COMPLETE. Other states are just
        // logged by name, and an unknown value is logged as null.
        val playerState = when (playbackState) {
            ExoPlayer.STATE_IDLE -> "ExoPlayer.STATE_IDLE"
            ExoPlayer.STATE_BUFFERING -> "ExoPlayer.STATE_BUFFERING"
            ExoPlayer.STATE_READY -> "ExoPlayer.STATE_READY"
            ExoPlayer.STATE_ENDED -> {
                stateObserver.onNext(State.ADVERTISING_COMPLETE)
                "ExoPlayer.STATE_ENDED"
            }
            else -> null
        }
        Timber.d("onPlayerStateChanged\n\tplayWhenReady -> %s\n\tplaybackState -> %s", playWhenReady, playerState)
    }
}
