/*
 * Tracks a splash state, which starts as SplashNotShowing, and follows ad events only while the
 * host lifecycle is resumed. On resume, if the state is SplashAdsWaiting, it starts two coroutines
 * on the main dispatcher that collect the ad listener's ad-group-completed and ad-error flows and
 * log each event. On pause both collections are cancelled. The @OnLifecycleEvent methods run only
 * if this object is registered as an observer of a Lifecycle. The remaining player, ad and splash
 * callbacks either forward to the SplashController default bodies through super or do nothing.
 */
package ru.drateza.drateza_player.splash

import android.net.Uri

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent
import androidx.media3.common.Format
import androidx.media3.common.Player
import androidx.media3.exoplayer.DecoderReuseEvaluation
import androidx.media3.exoplayer.analytics.AnalyticsListener

import com.google.ads.interactivemedia.v3.api.AdErrorEvent
import com.google.ads.interactivemedia.v3.api.AdEvent

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.collect

import ru.drateza.drateza_player.base.DroppedFramesEventParams
import ru.drateza.drateza_player.base.Logger
import ru.drateza.drateza_player.listeners.ad.AdListener
import ru.drateza.drateza_player.securitylevel.SecurityLevelChangedParams

class SplashControllerImpl(
    private val logger: Logger,
    private val adsListener: AdListener,
    splashListener: SplashListener
) : SplashController {

    /**
     * The Main dispatcher runs the collectors on the same thread as the lifecycle callbacks. That
     * means splashState is read and changed from one thread only.
     */
    private val scope = CoroutineScope(Dispatchers.Main)

    /**
     * Both ad observers and onResume check this state before acting.
     */
    private var splashState: SplashState = SplashState.SplashNotShowing

    /**
     * The job is kept so that onPause and onResume can cancel this collection.
     */
    private var adGroupCompletedObserverJob: Job? = null
    private val adGroupCompletedObserver: suspend (Unit) -> Unit = {
        logger.info("[SplashController]  ad completed")
        if (splashState == SplashState.SplashAdsWaiting) {
        }
    }

    private var adErrorObserverJob: Job? = null
    private val adErrorObserver: suspend (AdErrorEvent) -> Unit = {
        logger.info("[SplashController] ad error: $it")
        if (splashState == SplashState.SplashAdsWaiting) {
        }
    }

    /**
     * Cancelling stops ad events from being handled while paused. The fields keep their cancelled
     * jobs, and calling cancel again on one has no effect.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    private fun onPause() {
        logger.info("[SplashController] onPause")
        System.currentTimeMillis()
        adGroupCompletedObserverJob?.cancel()
        adErrorObserverJob?.cancel()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    private fun onResume() {
        logger.info("[SplashController] onResume")
        // Only the SplashAdsWaiting state restarts ad observation. In any other state, the
        // collectors stay off after a pause.
        when (splashState) {
            SplashState.SplashAdsWaiting -> {
               //TODO: Как то узнать не закончились ли уже рекламы?
                adGroupCompletedObserverJob?.cancel()
                adGroupCompletedObserverJob = scope.launch {
                    adsListener.adGroupCompleted.collect(adGroupCompletedObserver)
                }
                adErrorObserverJob?.cancel()
                adErrorObserverJob = scope.launch {
                    adsListener.adErrorEvent.collect(adErrorObserver)
                }
            }
            else -> {}
        }
    }

    /**
     * Like the other super calls below, this hands the event to the body that SplashController
     * itself provides.
     */
    override fun onFrameLoadStarted(uri: Uri, width: Long, height: Long) {
        super.onFrameLoadStarted(uri, width, height)
    }
    override fun onFrameLoadCompleted(uri: Uri, width: Long, height: Long) {
        super.onFrameLoadCompleted(uri, width, height)
    }

    override fun onError(e: Exception) {
        super.onError(e)
    }

    override fun onContentEnded() {}

    override fun onFirstFrameRendered() {}

    /**
     * Only the start of buffering is logged, together with the current splash state. The end of
     * buffering is ignored.
     */
    override fun onBuffering(isBuffering: Boolean) {
        if (isBuffering) {
            logger.info("[SplashController] onBuffering, splash state = $splashState")
        }
    }

    override fun onPlaying(isPlaying: Boolean) {
    }

    override fun onAnalyticError(exception: Exception) {
        super.onAnalyticError(exception)
    }

    override fun onManifestLoaded(manifest: Any) {}

    override fun onPlayerViewLayout(width: Int, height: Int) {}

    override fun onProgressReceived(
        currentPositionMs: Long,
        bufferedPositionMs: Long,
        totalDurationMs: Long
    ) {
    }

    override fun onDroppedFrames(params: DroppedFramesEventParams) {}

    override fun onBandwidthSample(elapsedMs: Int, bytes: Long, bitrateEstimate: Long) {
    }

    override fun onBufferedDurationSample(bufferedDurationMs: Long) {
    }

    override fun onVideoInputFormatChanged(
        eventTime: AnalyticsListener.EventTime,
        format: Format,
        decoderReuseEvaluation: DecoderReuseEvaluation?
    ) {
        super.onVideoInputFormatChanged(eventTime, format, decoderReuseEvaluation)
    }

    override fun onVideoDecoderInitialized(videoTrackId: Long, decoderName: String) {
        super.onVideoDecoderInitialized(videoTrackId, decoderName)
    }

    override fun onSecurityLevelChanged(params: SecurityLevelChangedParams) {
        super.onSecurityLevelChanged(params)
    }

    override fun onPlayerPause() {}

    override fun onAdEvent(adEvent: AdEvent) {
        super.onAdEvent(adEvent)
    }

    override fun onAdError(adErrorEvent: AdErrorEvent) {
        super.onAdError(adErrorEvent)
    }

    override fun onPositionDiscontinuity(
        oldPositionInfo: Player.PositionInfo,
        newPositionInfo: Player.PositionInfo,
        reason: Int,
    ) {
        super.onPositionDiscontinuity(oldPositionInfo, newPositionInfo, reason)
    }

    override fun onSubtitleShow(subtitle: String?) {}

    override fun onSplashShowed() {}

    override fun onSplashHidden() {}

    companion object {}
}
