/*
 * Holds the onboarding step counter and drives the guide forward. Each advance bumps the step,
 * restarts a timer, tells the view which step to show and reports a show analytics event. The
 * counter starts at 0, and attaching the view moves it to step 1. Later advances come from the
 * view's key handling.
 */
package ru.telvolin.mtstv.common.media.tv.controls.onBoarding

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.koin.java.KoinJavaComponent

import ru.telvolin.mtstv.analytics.builders.appmetrica.OnBoardingShowEventBuilder
import ru.telvolin.mtstv.common.media.tv.TvPlayerState
import ru.telvolin.mtstv.common.media.tv.controls.BaseCustomViewController
import ru.telvolin.mtstv.common.media.tv.controls.TvControlsAnalytic

class OnBoardingViewController : BaseCustomViewController() {
    /**
     * Timer for the current step; at most one is pending, because each advance cancels the
     * previous one first.
     */
    private var job: Job? = null
    var step = 0
    val analytic: TvControlsAnalytic by lazy {
        KoinJavaComponent.get<TvControlsAnalytic>(TvControlsAnalytic::class.java)
    }

    fun nextStep() {
        step++
        job?.cancel()
        job = null
        // How long the current step stays on screen, in milliseconds
        val timeout = when (step) {
            1 -> 30000L
            2, 3 -> 20000L
            else -> 0L
        }
        // If no key advances the guide before the timeout, player.openControls() runs. Step 1
        // waits 30 s and steps 2 and 3 wait 20 s, while step 4 or later gets 0 and fires at once.
        job = scope.delayOnModalStep(timeout) {
            player.openControls()
        }
        // The view picks up this event and animates the step. The analytics below label the newly
        // shown step, unlike the view's click event, which labels the step being left.
        eventsQueue.offer(OnBoardingEvent.MakeCurrentStep(step))
        val buttonId = when (step) {
            1 -> "onboarding: channels"
            2 -> "onboarding: epg"
            3 -> "onboarding: controls"
            else -> ""
        }
        val analyticService = analytic.analyticService
        val contentType = when (player.currentState.type) {
            TvPlayerState.PlaybackType.LIVE -> "live"
            TvPlayerState.PlaybackType.CATCHUP -> "catchup"
            TvPlayerState.PlaybackType.TIMESHIFT, TvPlayerState.PlaybackType.STARTOVER -> "timeshift"
        }
        val contentId = player.currentState.program?.id.toString()
        val contentName = player.currentState.program?.name ?: ""
        val channelName = player.currentState.channel?.name ?: ""
        val channelId = player.currentState.channel?.id.toString()
        val channelGid = player.currentState.channel?.epgId ?: ""
        analyticService.maybeSendEvent(
            analyticService.getEventBuilder(
                "player_button_show",
                OnBoardingShowEventBuilder(
                    contentType,
                    contentId,
                    contentName,
                    channelName,
                    channelId,
                    channelGid,
                    buttonId
                )
            )
        )
    }

    override fun onViewAttached() {
        nextStep()
    }
}

/** Runs [block] on the main thread once the step has stayed [timeout] ms; a newer step cancels the job first. */
private fun CoroutineScope.delayOnModalStep(timeout: Long, block: () -> Unit): Job = launch {
    delay(timeout)
    withContext(Dispatchers.Main) { block() }
}
