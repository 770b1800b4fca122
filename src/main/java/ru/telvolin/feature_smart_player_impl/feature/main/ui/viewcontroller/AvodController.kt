/*
 * Translates ad playback callbacks into player view events and keeps the view informed of ad cue
 * points. At construction it starts collecting the injected AdListener's cue point flow on a
 * main-thread scope, forwarding each emission as AdGroupsUpdated, until dispose cancels both the
 * job and the scope. Ad starts, skips, completions, content resumes and errors are mapped onto the
 * Avod, preroll and error events of the shared eventListener. The controller has no view of its
 * own and consumes no clicks or keys.
 */
package ru.telvolin.feature_smart_player_impl.feature.main.ui.viewcontroller

import android.view.KeyEvent
import android.view.View

import com.google.ads.interactivemedia.v3.api.AdErrorEvent
import com.google.ads.interactivemedia.v3.api.AdEvent

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

import ru.telvolin.feature_smart_player_impl.feature.main.view.PlayerView.Event
import ru.telvolin.mtstv.inject
import ru.drateza.drateza_player.base.PlayerViewController
import ru.drateza.drateza_player.base.PlayerViewController.PlayerViewInvokeKeyCode
import ru.drateza.drateza_player.base.PlayerViewController.HandledKeyEvent
import ru.drateza.drateza_player.listeners.ad.AdListener
import ru.drateza.drateza_player.listeners.ad.isCompletedAds

import timber.log.Timber

internal class AvodController(private val eventListener: (Event) -> Unit) : PlayerViewController() {

    /** Turned on by the facade for an ad break; the main controls take over afterwards. */
    var isEnableFlag: Boolean = true

    override fun isEnable(): Boolean = isEnableFlag

    private val adListener: AdListener by inject(AdListener::class.java)

    override fun shouldShowOnAttachToPlayer(): Boolean = false
    override val isRootControllerToShowOnTouch: Boolean = false
    /**
     * While enabled, this controller never disappears.
     */
    override fun shouldNeverDisappear(): Boolean = isEnable()
    override val includeActionUpEvents: Boolean = true
    override val keycodeToShowThisController: List<PlayerViewInvokeKeyCode> = emptyList()

    override val tag = "AdController"

    /**
     * The scope runs on Dispatchers.Main, so eventListener is invoked on the main thread for cue
     * point updates.
     */
    private var coroutineScope: CoroutineScope? =
        Dispatchers.Default.run { CoroutineScope(Dispatchers.Main) }
    private var collectAdPointsJob: Job? = null

    /**
     * Collection begins as soon as the instance exists and lasts until dispose, so cue points
     * emitted before the controller is shown are still forwarded.
     */
    init {
        collectAdPointsJob?.cancel()
        collectAdPointsJob = coroutineScope?.launch {
            adListener.adsCuePoints.onEach { points ->
                eventListener(Event.AdGroupsUpdated(points))
            }.collect()
        }
    }

    /**
     * The job is cancelled before the scope and both are nulled, so later dispose calls do nothing
     * further before reaching super.dispose.
     */
    override fun dispose() {
        collectAdPointsJob?.cancel()
        collectAdPointsJob = null
        coroutineScope?.cancel()
        coroutineScope = null
        super.dispose()
    }

    override fun onResume() {
    }

    override fun onAdEvent(adEvent: AdEvent?) {
        adEvent ?: return
        when (adEvent.type) {
            AdEvent.AdEventType.STARTED -> {
                eventListener(Event.AvodStarted)
            }

            // Both types share this branch; SKIPPED additionally emits AvodSkipped before the pod
            // check.
            AdEvent.AdEventType.COMPLETED,
            AdEvent.AdEventType.SKIPPED -> {
                if (adEvent.type == AdEvent.AdEventType.SKIPPED) {
                    eventListener(Event.AvodSkipped)
                }
                // PrerollEnded is sent only when isCompletedAds holds and the ad's pod has index
                // 0; an ad with no pod info sends nothing here.
                if (adEvent.isCompletedAds()) {
                    adEvent.ad?.adPodInfo?.let {
                        if (it.podIndex == 0) {
                            eventListener(Event.PrerollEnded)
                        }
                    }
                }
            }

            AdEvent.AdEventType.CONTENT_RESUME_REQUESTED -> {
                eventListener(Event.AvodEnded)
            }
            else -> {
            }
        }
    }

    /**
     * An error reports AvodErrorEvent first and then AvodEnded, so the listener sees the failure
     * before treating the ad break as over.
     */
    override fun onAdError(adError: AdErrorEvent?) {
        adError ?: return
        Timber.e("adError event " + adError.error)
        eventListener(Event.AvodErrorEvent(adError.error))
        eventListener(Event.AvodEnded)
    }

    /**
     * Clicks and keys are both reported with both flags false, leaving all input to other
     * controllers.
     */
    override fun handleClickEvent(): HandledKeyEvent {
        return HandledKeyEvent(false, false)
    }

    override fun handleKeyEvent(event: KeyEvent?): HandledKeyEvent {
        return HandledKeyEvent(false, false)
    }

    override val mainView: View? = null

    override fun onPause() {
    }
}
