/*
 * YExoPlayer wraps an ExoPlayer behind the Player interface and turns ExoPlayer listener callbacks
 * into Player.State events pushed to the state observer. setMediaSource emits PREPARING and asks
 * SampleSourceObservableVisitor for a MediaSource asynchronously. It receives the result on the
 * work looper's scheduler, then sets the source, prepares it and emits PREPARED. setMediaSource,
 * stop and release must run on that looper's thread, and stop and release clear the shared
 * subscriptions so a pending preparation is dropped. Errors emit COMPLETED before the error
 * handler is called, and the audio session id is announced when the player is built and withdrawn
 * on release.
 */
package ru.telvolin.music.common.media.player.exo

import android.content.Context
import android.os.Looper
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.DefaultLoadControl
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.PlaybackParameters
import com.google.android.exoplayer2.audio.AudioAttributes
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.TrackGroupArray
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.trackselection.TrackSelectionArray
import com.google.android.exoplayer2.upstream.DefaultAllocator
import io.reactivex.Observer
import io.reactivex.Scheduler
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import ru.telvolin.music.common.media.Playable
import ru.telvolin.music.common.media.audiosession.AudioSessionIdListener
import ru.telvolin.music.common.media.player.Player
import ru.telvolin.music.player.R
import ru.telvolin.music.utils.MemoryCalculator
import ru.telvolin.music.utils.Preconditions
import ru.telvolin.music.utils.UtilsCore
import timber.log.Timber

class YExoPlayer(
    context: Context,
    stateObserver: Observer<Player.State>,
    workLooper: Looper,
    sessionIdListener: AudioSessionIdListener,
    private val playerErrorHandler: PlayerErrorHandler
) : PlayerEventListener(), Player {

    /**
     * Holds pending media-source preparations. clear() in stop and release cancels them while
     * keeping the container usable for the next setMediaSource.
     */
    private val mSubscriptions = CompositeDisposable()
    private val mStateObserver: Observer<Player.State> = stateObserver
    private val mAudioSessionIdListener: AudioSessionIdListener = sessionIdListener
    private val mPlayer: ExoPlayer
    private val mSampleSourceObservableVisitor: SampleSourceObservableVisitor
    /**
     * Moves prepared sources onto workLooper, so onMediaSourcePrepared runs on the thread whose id
     * is kept in mThreadId.
     */
    private val mScheduler: Scheduler
    private val mThreadId: Long

    init {
        mSampleSourceObservableVisitor = SampleSourceObservableVisitor(context)
        mScheduler = AndroidSchedulers.from(workLooper)
        mThreadId = workLooper.thread.id
        val audioAttributes = AudioAttributes.Builder()
            .setUsage(C.USAGE_MEDIA)
            .setContentType(C.CONTENT_TYPE_MUSIC)
            .build()


        // Playback starts once MIN_BUFFER_MS is buffered, and resumes after a rebuffer once
        // MIN_REBUFFER_MS is buffered. Because time is not prioritised over size, loading stops at
        // the byte target from MemoryCalculator even if the minimum buffer duration has not been
        // reached.
        val loadControl = DefaultLoadControl.Builder()
            .setAllocator(DefaultAllocator(true, INDIVIDUAL_ALLOCATION_SIZE))
            .setBufferDurationsMs(
                    DefaultLoadControl.DEFAULT_MIN_BUFFER_MS,
                    DefaultLoadControl.DEFAULT_MAX_BUFFER_MS,
                    MIN_BUFFER_MS,
                    MIN_REBUFFER_MS
            )
            .setTargetBufferBytes(MemoryCalculator(context).getPlayerBufferSize())
            .setPrioritizeTimeOverSizeThresholds(false)
            .build()


        // The true flag makes ExoPlayer manage audio focus for these attributes. The local wake
        // mode keeps the CPU awake during playback.
        mPlayer = ExoPlayer.Builder(context)
            .setTrackSelector(DefaultTrackSelector(context))
            .setLoadControl(loadControl)
            .setWakeMode(C.WAKE_MODE_LOCAL)
            .setAudioAttributes(audioAttributes, true)
            .build()
        mPlayer.addListener(this)
        // Reads the session id right after the player is built, so the listener gets it once, at
        // construction.
        startEqualizer(mPlayer)
    }

    override fun onTracksChanged(
        trackGroups: TrackGroupArray,
        trackSelections: TrackSelectionArray
    ) {
        // no op
    }

    /**
     * For the observer, any error ends the current item: COMPLETED is emitted before the handler
     * is told. Error codes from 2000 to 2999 also show a toast.
     */
    override fun onPlayerError(error: PlaybackException) {
        Timber.e("PlayerError %s - %s", error.errorCode, error.toString())
        val errorCode = error.errorCode
        if (errorCode in 2000..2999) {
            UtilsCore.showToast(R.string.impossible_download_track)
        }
        mStateObserver.onNext(Player.State.COMPLETED)
        Timber.d("Emit state COMPLETED")
        playerErrorHandler.onPlayerError(error)
    }

    /**
     * Only READY and ENDED emit states. READY is emitted only while playWhenReady is false,
     * because the playing case is reported by onIsPlayingChanged. IDLE and BUFFERING produce only
     * the log label.
     */
    override fun onPlaybackStateChanged(playbackState: Int) {
        var errorMessage: String? = null
        when (playbackState) {
            com.google.android.exoplayer2.Player.STATE_IDLE -> {
                errorMessage = "ExoPlayer.STATE_IDLE"
            }
            com.google.android.exoplayer2.Player.STATE_BUFFERING -> {
                errorMessage = "ExoPlayer.STATE_BUFFERING"
            }
            com.google.android.exoplayer2.Player.STATE_READY -> {
                if (!playWhenReady()) {
                    mStateObserver.onNext(Player.State.READY)
                }
                errorMessage = "ExoPlayer.STATE_READY"
            }
            com.google.android.exoplayer2.Player.STATE_ENDED -> {
                mStateObserver.onNext(Player.State.COMPLETED)
                errorMessage = "ExoPlayer.STATE_ENDED"
            }
        }
        Timber.d(
            "onPlaybackStateChanged\n\tplayWhenReady -> %s\n\tplaybackState -> %s",
            playWhenReady(),
            errorMessage
        )
    }

    override fun setMediaSource(playable: Playable) {
        checkThread()
        Timber.i("prepare() %s", playable)
        mStateObserver.onNext(Player.State.PREPARING)
        // PREPARED is not emitted here. It follows only after the visitor's MediaSource arrives,
        // and it is skipped if stop or release clears the subscription first.
        val disposable = playable.accept(mSampleSourceObservableVisitor)
            .observeOn(mScheduler)
            .subscribe(
                Consumer { mediaSource: MediaSource ->
                    onMediaSourcePrepared(
                        playable,
                        mediaSource
                    )
                }
            )
        mSubscriptions.add(disposable)
    }

    private fun checkThread() {
        Preconditions.assertEquals(mThreadId, Thread.currentThread().id)
    }

    private fun onMediaSourcePrepared(playable: Playable, sampleSource: MediaSource) {
        checkThread()
        Timber.i("prepared sample source for $playable")

        mPlayer.setMediaSource(sampleSource)
        mPlayer.prepare()
        mStateObserver.onNext(Player.State.PREPARED)
    }

    private fun startEqualizer(player: ExoPlayer) {
        val audioSessionId = player.audioSessionId
        mAudioSessionIdListener.onAudioSessionId(audioSessionId)
    }

    private fun stopEqualizer() {
        mAudioSessionIdListener.onAudioSessionDisabled()
    }

    override fun getCurrentPosition(): Int {
        return mPlayer.currentPosition.toInt()
    }

    override fun getDuration(): Int {
        return mPlayer.duration.toInt()
    }

    override fun getPlaybackSpeed(): Float {
        return mPlayer.playbackParameters.speed
    }

    override fun getVolume(): Float {
        return mPlayer.volume
    }

    /**
     * PAUSED is emitted on every switch to false, whatever the reason code, including the switch
     * made by pause().
     */
    override fun onPlayWhenReadyChanged(playWhenReady: Boolean, reason: Int) {
        Timber.d(
            "onPlayWhenReadyChanged\n\tplayWhenReady -> %s\n\treason -> %s",
            playWhenReady,
            reason
        )
        if (!playWhenReady) {
            mStateObserver.onNext(Player.State.PAUSED)
        }
    }

    /**
     * Only the start of playback emits a state; when playback stops, PAUSED or COMPLETED report it
     * instead.
     */
    override fun onIsPlayingChanged(isPlaying: Boolean) {
        if (isPlaying) mStateObserver.onNext(Player.State.PLAYING)
    }

    /**
     * pause and play skip checkThread. They only set playWhenReady, and the resulting states
     * arrive through the listener callbacks.
     */
    override fun pause() {
        Timber.i("pause")
        mPlayer.playWhenReady = false
    }

    override fun play() {
        Timber.i("play")
        mPlayer.playWhenReady = true
    }

    override fun playWhenReady(): Boolean {
        return mPlayer.playWhenReady
    }

    /**
     * Subscriptions are cleared before the player is released, so a preparation still in flight
     * can no longer call setMediaSource on a released player. The session listener is then told
     * the session is disabled.
     */
    override fun release() {
        checkThread()
        mSubscriptions.clear()
        Timber.i("release")
        mPlayer.release()
        stopEqualizer()
    }

    override fun seekTo(pos: Int) {
        Timber.d("seekTo %d", pos)
        // Example: with a duration of 200000 and pos 198000, the gap of 2000 is below 5000, so the
        // seek goes to 195000. With a duration of 3000, pos is used unchanged.
        val duration = mPlayer.duration
        // When the duration is known and at least 5 seconds, never seek closer than 5 seconds to the end of the track
        mPlayer.seekTo(if (duration != C.TIME_UNSET && duration >= MIN_BUFFER_MS && duration - pos < MIN_BUFFER_MS) duration - MIN_BUFFER_MS else pos.toLong())
    }

    override fun setPlaybackSpeed(speed: Float) {
        mPlayer.playbackParameters = PlaybackParameters(speed)
    }

    override fun setVolume(volume: Float) {
        Timber.d("set volume: %s", volume)
        mPlayer.volume = volume
    }

    /**
     * Unlike release, stop leaves the player usable, so a later setMediaSource can prepare a new
     * source.
     */
    override fun stop() {
        checkThread()
        mSubscriptions.clear()
        Timber.i("stop")
        mPlayer.stop()
    }

    companion object {
        /**
         * Size in bytes of each buffer segment handed out by DefaultAllocator.
         */
        private const val INDIVIDUAL_ALLOCATION_SIZE = 65536
        private const val MIN_BUFFER_MS = 5000
        private const val MIN_REBUFFER_MS = 15000
    }
}
