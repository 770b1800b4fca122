/*
 * Listens to player core events and drives an on-screen smoking view. The view is built lazily and
 * attached to playerRoot on first access, and updateHideTimer schedules its hiding on the main
 * thread. Of the callbacks, only onProgressReceived acts, forwarding PrerollEnded to
 * eventListener; the others are empty or pass straight to the interface's default implementations.
 */
package ru.telvolin.feature_smart_player_impl.feature.main.ui.smoke

import android.content.Context
import android.net.Uri
import android.view.ViewGroup
import androidx.media3.common.Format
import androidx.media3.common.Player
import androidx.media3.exoplayer.DecoderReuseEvaluation
import androidx.media3.exoplayer.analytics.AnalyticsListener
import com.google.ads.interactivemedia.v3.api.AdErrorEvent
import com.google.ads.interactivemedia.v3.api.AdEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import ru.telvolin.feature_smart_player_impl.feature.main.view.PlayerView
import ru.drateza.drateza_player.base.CoreEventListener
import ru.drateza.drateza_player.base.DroppedFramesEventParams
import ru.drateza.drateza_player.securitylevel.SecurityLevelChangedParams

internal class SmokingViewController(
    val context: Context,
    val playerRoot: ViewGroup,
    val eventListener: (PlayerView.Event) -> Unit,
) : CoreEventListener {

    /**
     * The Main dispatcher keeps the delayed hide on the UI thread, where the view must be touched.
     */
    private val scope = CoroutineScope(Dispatchers.Main)

    /**
     * updateHideTimer replaces this job on every call, so hides scheduled through that method
     * never stack.
     */
    var timerJob: Job? = null

    /**
     * Delay in milliseconds before the view is hidden; the hide waits this full span from the most
     * recent updateHideTimer call.
     */
    private var duration = 5000L

    /**
     * Created and added to playerRoot only on first access, so the view is not added until
     * something reads this property; later reads return the same instance.
     */
    val smokingView: SmokingView by lazy {
        SmokingView(context).also { playerRoot.addView(it) }
    }

    // Hides the smoking view once the display duration has elapsed
    fun updateHideTimer() {
        // Every call cancels the pending job, then launches a new coroutine stored in timerJob.
        timerJob?.cancel()
        timerJob = scope.launch {
            // delay is cancellable, so a call at 0 ms followed by another at 3000 ms cancels the
            // first wait and hides at 8000 ms. Reading smokingView here may be what first creates
            // it.
            delay(duration)
            smokingView.hideWithAnimation()
        }
    }

    override fun onSplashShowed() {
    }

    override fun onSplashHidden() {
    }

    override fun onPlaying(isPlaying: Boolean) {
    }

    override fun onError(error: Exception) {
        super.onError(error)
    }

    override fun onAdError(adErrorEvent: AdErrorEvent?) {
        super.onAdError(adErrorEvent)
    }

    override fun onAdEvent(adEvent: AdEvent?) {
        super.onAdEvent(adEvent)
    }

    override fun onSecurityLevelChanged(params: SecurityLevelChangedParams) {
        super.onSecurityLevelChanged(params)
    }

    override fun onContentEnded() {
    }

    override fun onVideoInputFormatChanged(
        eventTime: AnalyticsListener.EventTime,
        format: Format,
        decoderReuseEvaluation: DecoderReuseEvaluation?,
    ) {
        super.onVideoInputFormatChanged(eventTime, format, decoderReuseEvaluation)
    }

    override fun onAnalyticError(error: Exception?) {
        super.onAnalyticError(error)
    }

    override fun onPlayerViewLayout(width: Int, height: Int) {

    }

    override fun onSubtitleShow(text: String) {

    }

    override fun onFirstFrameRendered() {
    }
    override fun onPlayerPause() {
    }

    override fun onVideoDecoderInitialized(initializedTimestampMs: Long, decoderName: String?) {
        super.onVideoDecoderInitialized(initializedTimestampMs, decoderName)
    }

    override fun onFrameLoadStarted(url: Uri?, positionMs: Long, bufferedDurationMs: Long) {
        super.onFrameLoadStarted(url, positionMs, bufferedDurationMs)
    }

    override fun onFrameLoadCompleted(url: Uri?, positionMs: Long, bufferedDurationMs: Long) {
        super.onFrameLoadCompleted(url, positionMs, bufferedDurationMs)
    }

    override fun onDroppedFrames(droppedFramesEventParams: DroppedFramesEventParams) {

    }

    override fun onPositionDiscontinuity(
        oldPosition: Player.PositionInfo,
        newPosition: Player.PositionInfo,
        reason: Int
    ) {
        super.onPositionDiscontinuity(oldPosition, newPosition, reason)
    }

    override fun onManifestLoaded(manifest: Any) {
    }

    override fun onBandwidthSample(elapsedMs: Int, bytes: Long, bitrateEstimate: Long) {
    }

    override fun onBufferedDurationSample(bufferedDurationMs: Long) {

    }

    override fun onBuffering(playing: Boolean) {
    }

    override fun onProgressReceived(
        positionMs: Long,
        bufferedDurationMs: Long,
        totalDurationMs: Long
    ) {
        // Positions up to and including 499 ms count, so a sample at 0 or 499 sends PrerollEnded
        // and one at 500 does not; each qualifying sample sends it again.
        if (positionMs <= 499L) {
            eventListener(PlayerView.Event.PrerollEnded)
        }
    }

}
