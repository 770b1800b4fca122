/*
 * Turns play/pause state and completed seeks into screen events. The core's pause callback carries
 * no position, so the position is read on demand from the currentPosition lambda. The class keeps
 * no state and does no deduplication, so every qualifying callback emits an event. Errors and
 * diagnostics are passed only to L and never reach the screen from here.
 */
package ru.telvolin.feature_smart_player_impl.feature.main.ui.listener

import android.net.Uri
import androidx.media3.common.Format
import androidx.media3.common.Player
import androidx.media3.exoplayer.DecoderReuseEvaluation
import androidx.media3.exoplayer.analytics.AnalyticsListener
import com.google.ads.interactivemedia.v3.api.AdErrorEvent
import com.google.ads.interactivemedia.v3.api.AdEvent
import ru.telvolin.feature_smart_player_impl.feature.main.view.PlayerView.Event
import ru.drateza.drateza_player.base.CoreEventListener
import ru.drateza.drateza_player.base.DroppedFramesEventParams
import ru.drateza.drateza_player.securitylevel.SecurityLevelChangedParams

internal class PlayingEventListener(
    private val eventListener: (Event) -> Unit,
    private val currentPosition: () -> Long?,
) : CoreEventListener {
    /**
     * Progress values are ignored because the pause position is read from currentPosition instead.
     */
    override fun onProgressReceived(position: Long, duration: Long, bufferedPosition: Long) {}

    /**
     * If currentPosition returns null, for example when no position is available, no
     * pause-at-position event is sent.
     */
    override fun onPlayerPause() {
        currentPosition.invoke()?.let { position ->
            eventListener.invoke(
                Event.OnPlayerPauseAtPosition(position),
            )
        }
    }

    override fun onPlaying(isPlaying: Boolean) {
        // Emits on every call for both values of the flag. If the core calls both onPlaying(false)
        // and onPlayerPause for one pause, the screen receives both OnPlayerPause and
        // OnPlayerPauseAtPosition.
        eventListener.invoke(if (isPlaying) Event.OnPlayerPlay else Event.OnPlayerPause)
    }

    override fun onBuffering(isBuffering: Boolean) {
    }

    override fun onPlayerViewLayout(width: Int, height: Int) {
    }

    /**
     * The error is only given to L here; CommonPlayerEventListener is the one that sends
     * OnPlayerError.
     */
    override fun onError(exception: Exception) {
        L.onError(exception)
    }

    override fun onFirstFrameRendered() {
    }

    override fun onSubtitleShow(text: String?) {
    }

    override fun onBandwidthSample(elapsedMs: Int, bytes: Long, bitrate: Long) {
    }

    override fun onBufferedDurationSample(durationMs: Long) {
    }

    override fun onPositionDiscontinuity(
        oldPosition: Player.PositionInfo,
        newPosition: Player.PositionInfo,
        reason: Int,
    ) {
        // Every discontinuity is given to L, but only a seek emits SeekComplete. Other reasons,
        // such as Player.DISCONTINUITY_REASON_AUTO_TRANSITION, are only passed to L.
        L.onPositionDiscontinuity(oldPosition, newPosition)
        if (reason == Player.DISCONTINUITY_REASON_SEEK) {
            eventListener.invoke(Event.SeekComplete)
        }
    }

    override fun onContentEnded() {
    }

    override fun onSplashShowed() {
    }

    override fun onSplashHidden() {
    }


    override fun onVideoInputFormatChanged(
        eventTime: AnalyticsListener.EventTime,
        format: Format,
        decoderReuseEvaluation: DecoderReuseEvaluation?,
    ) = L.onVideoInputFormatChanged(eventTime, format)

    override fun onDroppedFrames(params: DroppedFramesEventParams) {
    }

    override fun onManifestLoaded(manifest: Any) {
    }

    /**
     * The response code and duration are dropped before the call to L.
     */
    override fun onFrameLoadCompleted(uri: Uri?, responseCode: Long, sendDurationMs: Long) {
        L.onFrameLoadCompleted(
            uri,
        )
    }

    override fun onFrameLoadStarted(uri: Uri?, responseCode: Long, sendDurationMs: Long) {
        L.onFrameLoadStarted(
            uri,
        )
    }

    /**
     * The initialization duration is dropped; only the nullable decoder name is forwarded.
     */
    override fun onVideoDecoderInitialized(initializationDurationMs: Long, decoderName: String?) {
        L.onVideoDecoderInitialized(
            decoderName,
        )
    }

    override fun onAdError(error: AdErrorEvent) = L.onAdError(error)
    override fun onAdEvent(adEvent: AdEvent?) = L.onAdEvent(adEvent)
    override fun onAnalyticError(throwable: Exception) {
        L.onAnalyticError(throwable)
    }

    override fun onSecurityLevelChanged(params: SecurityLevelChangedParams) {
        L.onSecurityLevelChanged(params)
    }
}
