/*
 * Adapts the player core's callback interface into the screen's Event stream for auto play, using
 * only the lambda passed in at construction as its output. The class keeps no state, so each
 * callback acts on its own arguments alone and emits nothing that depends on earlier calls.
 * Diagnostic callbacks are forwarded to L with some arguments dropped.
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

/**
 * Listener for auto play. Only three callbacks reach eventListener: content end, splash shown and
 * splash hidden, each sent as its own event. Every other callback is either ignored or
 * handed to L.
 */
internal class AutoPlayListener(private val eventListener: (Event) -> Unit) : CoreEventListener {

    /**
     * Progress, pause, play, buffering and layout are left to the other listeners in this package,
     * which turn some of them into events.
     */
    override fun onProgressReceived(position: Long, duration: Long, bufferedPosition: Long) {}
    override fun onPlayerPause() {}
    override fun onPlaying(isPlaying: Boolean) {}
    override fun onBuffering(isBuffering: Boolean) {}
    override fun onPlayerViewLayout(width: Int, height: Int) {}
    override fun onError(exception: Exception) {
        L.onError(exception)
    }
    override fun onFirstFrameRendered() {}
    override fun onSubtitleShow(text: String?) {}
    override fun onBandwidthSample(elapsedMs: Int, bytes: Long, bitrate: Long) {}
    override fun onBufferedDurationSample(durationMs: Long) {}
    /**
     * Only eventTime and format are forwarded, and decoderReuseEvaluation is dropped, so L never
     * learns whether a decoder was reused.
     */
    override fun onVideoInputFormatChanged(
        eventTime: AnalyticsListener.EventTime,
        format: Format,
        decoderReuseEvaluation: DecoderReuseEvaluation?,
    ) = L.onVideoInputFormatChanged(eventTime, format)

    override fun onDroppedFrames(params: DroppedFramesEventParams) {}

    override fun onManifestLoaded(manifest: Any) {}

    /**
     * responseCode and sendDurationMs are discarded; only the uri, which may be null, reaches L.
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
     * The initialization duration is dropped; decoderName is forwarded even when null.
     */
    override fun onVideoDecoderInitialized(initializationDurationMs: Long, decoderName: String?) {
        L.onVideoDecoderInitialized(
            decoderName,
        )
    }

    /**
     * The discontinuity reason is not forwarded, so seeks are not told apart here, unlike in
     * PlayingEventListener.
     */
    override fun onPositionDiscontinuity(
        oldPosition: Player.PositionInfo,
        newPosition: Player.PositionInfo,
        reason: Int,
    ) = L.onPositionDiscontinuity(oldPosition, newPosition)

    override fun onAdError(error: AdErrorEvent) = L.onAdError(error)
    /**
     * A null adEvent is passed to L unchanged.
     */
    override fun onAdEvent(adEvent: AdEvent?) = L.onAdEvent(adEvent)
    override fun onAnalyticError(throwable: Exception) {
        L.onAnalyticError(throwable)
    }

    override fun onSecurityLevelChanged(params: SecurityLevelChangedParams) {
        L.onSecurityLevelChanged(params)
    }

    // Auto play specific
    override fun onContentEnded() {
        // Emitted on every call with no deduplication, so repeated end callbacks produce repeated
        // ContentEnded events.
        eventListener.invoke(Event.ContentEnded)
    }

    override fun onSplashShowed() {
        eventListener.invoke(Event.SplashShowed)
    }

    override fun onSplashHidden() {
        eventListener.invoke(Event.SplashHidden)
    }
}
