/*
 * Turns the core's buffering and error callbacks into screen events and passes diagnostic
 * callbacks to L. Buffering is the only stateful path: the last reported flag is stored so that
 * only changes reach eventListener. Errors go first to L and then to the screen. Content end and
 * splash callbacks are ignored here; AutoPlayListener handles them.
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

internal class CommonPlayerEventListener(
    private val eventListener: (Event) -> Unit,
) : CoreEventListener {

    /**
     * Null means no buffering state has been reported yet, so the first onBuffering call always
     * emits, whether its flag is true or false.
     */
    private var lastIsBuffering: Boolean? = null

    override fun onProgressReceived(position: Long, duration: Long, bufferedPosition: Long) {
    }

    override fun onPlayerPause() {
    }

    override fun onPlaying(isPlaying: Boolean) {
    }

    override fun onBuffering(isBuffering: Boolean) {
        // For instance, the calls true, true, false, false emit OnPlayerBuffering(true) and then
        // OnPlayerBuffering(false), two events in all.
        if (lastIsBuffering != isBuffering) {
            lastIsBuffering = isBuffering
            eventListener.invoke(Event.OnPlayerBuffering(isBuffering))
        }
    }

    override fun onPlayerViewLayout(width: Int, height: Int) {

    }

    /**
     * L is called before the event is sent, so the error still reaches L if eventListener throws.
     */
    override fun onError(exception: Exception) {
        L.onError(exception)

        eventListener.invoke(
            Event.OnPlayerError(exception),
        )
    }

    override fun onFirstFrameRendered() {
    }

    override fun onSubtitleShow(text: String?) {
    }

    override fun onBandwidthSample(elapsedMs: Int, bytes: Long, bitrate: Long) {
    }

    override fun onBufferedDurationSample(durationMs: Long) {
    }

    /**
     * Left empty because auto play events are handled by AutoPlayListener.
     */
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
     * responseCode and sendDurationMs are dropped; only the nullable uri is forwarded.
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

    override fun onVideoDecoderInitialized(initializationDurationMs: Long, decoderName: String?) {
        L.onVideoDecoderInitialized(
            decoderName,
        )
    }

    /**
     * The reason is not forwarded and emits no event here; seeks are reported by
     * PlayingEventListener.
     */
    override fun onPositionDiscontinuity(
        oldPosition: Player.PositionInfo,
        newPosition: Player.PositionInfo,
        reason: Int,
    ) = L.onPositionDiscontinuity(oldPosition, newPosition)

    override fun onAdError(error: AdErrorEvent) = L.onAdError(error)
    override fun onAdEvent(adEvent: AdEvent?) = L.onAdEvent(adEvent)
    override fun onAnalyticError(throwable: Exception) {
        L.onAnalyticError(throwable)
    }

    override fun onSecurityLevelChanged(params: SecurityLevelChangedParams) {
        L.onSecurityLevelChanged(params)
    }
}
