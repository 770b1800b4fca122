package ru.telvolin.mtstv.common.media.tv.analytics

import ru.telvolin.mtstv.analytics.feature.playback.PlayerMetrics
import ru.telvolin.mtstv.common.media.tv.TvPlayerState
import ru.telvolin.mtstv.common.media.tv.analytics.media_scope.AccumulatorAndCounter

/**
 * Follows the TV player for analytics. The player calls the plain events (onPlayContent,
 * onContentUrlReady, onStreamReady, onBuffering, onPause, onMetricsChanged, onError); this base
 * turns them into the timed events subclasses override: load time from the play request to the
 * first frame, initial buffering, buffering spans, and state changes paired with the state before.
 */
abstract class TvStateListener {
    /** When content was requested (ms), null before. */
    var playStartedAtMS: Long? = null

    /** When the stream URL was known and initial buffering began (ms). */
    var initialBufferingStartedAtMS: Long? = null

    /** From the play request to the stream being ready (ms), null until then. */
    var loadTimeMS: Long? = null

    /** From the start of initial buffering to the stream being ready (ms). */
    var initialBufferingMS: Long = 0

    /** Buffering after the stream got ready: total time and count. */
    val bufferAccumulatorAndCounter = AccumulatorAndCounter()

    private var streamReady = false
    private var lastState = TvPlayerState()
    private var lastMetrics = PlayerMetrics()

    open fun onPlayContent() {
        playStartedAtMS = System.currentTimeMillis()
        initialBufferingStartedAtMS = null
        loadTimeMS = null
        initialBufferingMS = 0
        streamReady = false
        // Stalls of the previous content don't carry over.
        bufferAccumulatorAndCounter.startedAt = null
        bufferAccumulatorAndCounter.value = null
        bufferAccumulatorAndCounter.counter = null
    }

    open fun onContentUrlReady() {
        initialBufferingStartedAtMS = System.currentTimeMillis()
    }

    open fun onStreamReady() {
        if (!streamReady) {
            streamReady = true
            onPlayerStreamReady()
        }
    }

    open fun onPlayerStreamReady() {
        val now = System.currentTimeMillis()
        loadTimeMS = playStartedAtMS?.let { now - it }
        initialBufferingMS = initialBufferingStartedAtMS?.let { now - it } ?: 0
    }

    /** Buffering before the stream is ready counts as initial buffering, not as a stall. */
    open fun onBuffering(isBuffering: Boolean) {
        if (!streamReady) return
        if (isBuffering) onPlayerBufferingStart() else onPlayerBufferingEnd()
    }

    open fun onPlayerBufferingStart() {
        if (bufferAccumulatorAndCounter.startedAt == null) {
            bufferAccumulatorAndCounter.startedAt = System.currentTimeMillis()
        }
    }

    open fun onPlayerBufferingEnd() {
        bufferAccumulatorAndCounter.stop()
    }

    open fun onPause() {
        onPlayerPause()
    }

    open fun onPlayerPause() {}

    open fun onPlayerResume() {}

    open fun onContentFormatChanged(contentFormat: ContentFormat) {}

    open fun onSubtitlesShowOrHide(show: Boolean) {}

    /** The player's state or metrics changed; subclasses get it with the state before. */
    fun onMetricsChanged(state: TvPlayerState, playerMetrics: PlayerMetrics) {
        val newState = state.copy()
        onStateChanged(lastState, newState, lastMetrics, playerMetrics)
        lastState = newState
        lastMetrics = playerMetrics
    }

    open fun onStateChanged(
        currentState: TvPlayerState,
        newState: TvPlayerState,
        currentPlayerMetrics: PlayerMetrics,
        playerMetrics: PlayerMetrics,
    ) {}

    /** The player failed; [error] is wrapped unless it already is a [TvExtendedExoPlaybackException]. */
    fun onError(state: TvPlayerState, playerMetrics: PlayerMetrics, error: Throwable) {
        val extended = error as? TvExtendedExoPlaybackException
            ?: TvExtendedExoPlaybackException(error, isPlaying = streamReady, isLoading = !streamReady)
        onStateChangeError(state.copy(error = extended), playerMetrics, extended)
    }

    open fun onStateChangeError(
        newState: TvPlayerState,
        playerMetrics: PlayerMetrics,
        error: TvExtendedExoPlaybackException,
    ) {}

    open fun dispose() {}
}
