/*
 * Passes ExoPlayer analytics callbacks on to the player client. Each override first calls the base
 * class, then sends the event to every entry in playerClient.coreListeners and updates state on
 * the client. The audio underrun and sink error counters on audioErrorController go up with each
 * error and are set back to zero when the first frame renders. Dropped-frame reports collect
 * security-level values from shared preferences, notify the listeners, and then hand the counts to
 * the security-level repository. When coreListeners or audioErrorController is null, the step that
 * uses it does nothing.
 */
package ru.drateza.drateza_player.platform_impl

import android.content.SharedPreferences
import androidx.media3.common.C
import androidx.media3.common.Format
import androidx.media3.common.MediaItem
import androidx.media3.exoplayer.DecoderReuseEvaluation
import androidx.media3.exoplayer.analytics.AnalyticsListener
import androidx.media3.exoplayer.source.LoadEventInfo
import androidx.media3.exoplayer.source.MediaLoadData
import ru.telvolin.feature_smart_player_impl.player.platform.SecurityLevelConfigProviderImpl
import ru.drateza.drateza_player.base.DroppedFramesEventParams
import ru.drateza.drateza_player.base.Logger
import ru.drateza.drateza_player.platform_impl.repository.SecurityLevelRepositoryImpl
import ru.drateza.drateza_player.securitylevel.FreezeReason
import ru.drateza.drateza_player.utils.AnalyticsListenerWithLogs

internal class PlatformPlayerClientAnalyticsListener(
    logger: Logger,
    private val playerClient: PlatformPlayerClient
) : AnalyticsListenerWithLogs(
    "[PlatformPlayerClient]", logger
) {

    override fun onAudioUnderrun(
        eventTime: AnalyticsListener.EventTime,
        bufferSize: Int,
        bufferSizeMs: Long,
        elapsedSinceLastFeedMs: Long
    ) {
        super.onAudioUnderrun(eventTime, bufferSize, bufferSizeMs, elapsedSinceLastFeedMs)
        // This count builds up until the next first-frame render resets it.
        playerClient.audioErrorController?.audioUnderrunCounter?.incrementAndGet()
        playerClient.coreListeners?.forEach { it.onAudioUnderrun() }
    }

    override fun onAudioSinkError(eventTime: AnalyticsListener.EventTime, audioSinkError: Exception) {
        super.onAudioSinkError(eventTime, audioSinkError)
        // The full stack trace is logged at warning level, so the cause can be found even though
        // the error only raises a counter.
        logger.warning("[PlatformPlayerClient] onAudioSinkError ${audioSinkError.stackTraceToString()}")
        playerClient.audioErrorController?.audioSinkErrorCounter?.incrementAndGet()
        playerClient.coreListeners?.forEach { it.onAudioSinkError(audioSinkError) }
    }

    override fun onDroppedVideoFrames(
        eventTime: AnalyticsListener.EventTime,
        droppedFrames: Int,
        elapsedMs: Long
    ) {
        super.onDroppedVideoFrames(eventTime, droppedFrames, elapsedMs)
        // This requires securityLevelRepository to be a SecurityLevelRepositoryImpl and its
        // configProvider to be a SecurityLevelConfigProviderImpl, because both casts are
        // unchecked.
        with(playerClient) {
            this@PlatformPlayerClientAnalyticsListener.logger.info("[PlatformPlayerClient] onDroppedVideoFrames eventTime = $eventTime, droppedFramesCount = $droppedFrames, elapsedMs = $elapsedMs, isBuffering = false")
            val securityLevelRepositoryImpl = securityLevelRepository as SecurityLevelRepositoryImpl
            val sharedPrefs: SharedPreferences = securityLevelRepositoryImpl.sharedPrefs
            // isPlayerBuffering is always false on this path. Each stored level is null if its
            // preference key has never been written.
            val eventParams = DroppedFramesEventParams(
                eventTime = eventTime,
                droppedFramesCount = droppedFrames,
                droppedFramesLimit = (securityLevelRepositoryImpl.configProvider as SecurityLevelConfigProviderImpl).droppedFramesLimit,
                elapsedMs = elapsedMs,
                isPlayerBuffering = false,
                currentSecurityLevel = sharedPrefs.getString("KEY_CURRENT_SECURITY_LEVEL", null),
                defaultSecurityLevel = sharedPrefs.getString("KEY_DEFAULT_SECURITY_LEVEL", null),
                changedSecurityLevel = sharedPrefs.getString("KEY_CHANGED_SECURITY_LEVEL", null)
            )
            // Listeners are notified before changeSecurityLevelIfNeeded runs, so they see the
            // levels as they were before any change this event might cause.
            coreListeners?.forEach { listener -> listener.onDroppedFrames(eventParams) }
            // The dropped-frame count and the elapsed milliseconds are passed on unchanged, and
            // the freeze is marked as a video freeze.
            securityLevelRepositoryImpl.changeSecurityLevelIfNeeded(
                frameDropCounterText = droppedFrames,
                videoFrameCounterText = elapsedMs,
                freezeReason = FreezeReason.VIDEO
            )
        }
    }

    override fun onRenderedFirstFrame(eventTime: AnalyticsListener.EventTime, output: Any, renderTimeMs: Long) {
        super.onRenderedFirstFrame(eventTime, output, renderTimeMs)
        logger.info("[PlatformPlayerClient] onRenderedFirstFrame")
        playerClient.coreListeners?.forEach { it.onFirstFrameRendered() }
        // Resetting both counters here means each count only covers errors since the most recent
        // first frame, for example after a seek or a new item.
        playerClient.audioErrorController?.let { audioErrorController ->
            audioErrorController.audioUnderrunCounter.set(0)
            audioErrorController.audioSinkErrorCounter.set(0)
        }
    }

    override fun onVideoInputFormatChanged(
        eventTime: AnalyticsListener.EventTime,
        format: Format,
        decoderReuseEvaluation: DecoderReuseEvaluation?
    ) {
        super.onVideoInputFormatChanged(eventTime, format, decoderReuseEvaluation)
        // A plain pass-through to the listeners; nothing else happens here.
        playerClient.coreListeners?.forEach { it.onVideoInputFormatChanged(eventTime, format, decoderReuseEvaluation) }
    }

    override fun onVideoDecoderInitialized(
        eventTime: AnalyticsListener.EventTime,
        decoderName: String,
        initializedTimestampMs: Long,
        initializationDurationMs: Long
    ) {
        super.onVideoDecoderInitialized(
            eventTime,
            decoderName,
            initializedTimestampMs,
            initializationDurationMs
        )
        logger.info("[PlatformPlayerClient] onVideoDecoderInitialized decoderName = $decoderName")
        playerClient.coreListeners?.forEach { it.onVideoDecoderInitialized(initializationDurationMs, decoderName) }
    }

    override fun onDownstreamFormatChanged(
        eventTime: AnalyticsListener.EventTime,
        mediaLoadData: MediaLoadData
    ) {
        super.onDownstreamFormatChanged(eventTime, mediaLoadData)
        // Only video format changes matter; audio and text track changes are ignored.
        if (mediaLoadData.trackType == C.TRACK_TYPE_VIDEO) {
            with(playerClient) {
                val format = mediaLoadData.trackFormat
                val reason = mediaLoadData.trackSelectionReason
                // An adaptive or initial selection with a format publishes that format as the
                // current quality and sends the event with flag 0. If the format is null, nothing
                // happens at all.
                if (reason == C.SELECTION_REASON_ADAPTIVE || reason == C.SELECTION_REASON_INITIAL) {
                    if (format != null) {
                        notifyCurrentAdaptiveVideoQuality(format)
                        executeAnalyticEvent(PlatformPlayerClient.AnalyticsDownstreamFormatChangedLambda(this, format, 0))
                    }
                } else {
                    // Any other reason, such as a manual selection, clears the adaptive quality to
                    // null and, if a format exists, sends the event with flag 1.
                    notifyCurrentAdaptiveVideoQuality(null)
                    if (format != null) {
                        executeAnalyticEvent(PlatformPlayerClient.AnalyticsDownstreamFormatChangedLambda(this, format, 1))
                    }
                }
            }
        }
    }

    override fun onLoadStarted(
        eventTime: AnalyticsListener.EventTime,
        loadEventInfo: LoadEventInfo,
        mediaLoadData: MediaLoadData
    ) {
        super.onLoadStarted(eventTime, loadEventInfo, mediaLoadData)
        val bytesLoaded = loadEventInfo.bytesLoaded
        val uri = loadEventInfo.uri
        // Each listener gets the URI, the bytes loaded and the load duration as they are when the
        // load starts.
        playerClient.coreListeners?.forEach {
            it.onFrameLoadStarted(
                uri, bytesLoaded, loadEventInfo.loadDurationMs
            )
        }
    }

    override fun onLoadCompleted(
        eventTime: AnalyticsListener.EventTime,
        loadEventInfo: LoadEventInfo,
        mediaLoadData: MediaLoadData
    ) {
        super.onLoadCompleted(eventTime, loadEventInfo, mediaLoadData)
        val uri = loadEventInfo.uri
        playerClient.coreListeners?.forEach {
            // The same three values are sent when the load finishes, so listeners can match them
            // against the start event by URI.
            it.onFrameLoadCompleted(
                uri, loadEventInfo.bytesLoaded, loadEventInfo.loadDurationMs
            )
        }
    }

    override fun onMediaItemTransition(
        eventTime: AnalyticsListener.EventTime,
        mediaItem: MediaItem?,
        reason: Int
    ) {
        super.onMediaItemTransition(eventTime, mediaItem, reason)
        // mediaItem can be null, so the id is read with a safe call.
        logger.info("[PlatformPlayerClient] onMediaItemTransition | mediaItem = $mediaItem | mediaItemId = ${mediaItem?.mediaId} | reason = $reason")
        playerClient.coreListeners?.forEach { it.onMediaItemTransition(mediaItem, reason) }
    }
}
