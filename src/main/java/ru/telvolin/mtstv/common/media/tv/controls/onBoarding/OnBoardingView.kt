/*
 * Shows an onboarding guide as a TV player control that walks through three numbered hints and
 * then hides itself. The view inflates its layout and takes focus. It then reacts to
 * MakeCurrentStep events from OnBoardingViewController by swapping the description text and
 * cross-fading highlight circles and progress dots. Key presses flow the other way: any key other
 * than Back or Escape logs a click analytics event for the current step and asks the controller to
 * advance, and the controller then emits the next MakeCurrentStep event. Step 4 has no screen of
 * its own and triggers the hide callback.
 */
package ru.telvolin.mtstv.common.media.tv.controls.onBoarding

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.animation.LinearInterpolator

import androidx.lifecycle.LifecycleRegistry

import atv.version.mts.R

import ru.telvolin.mtstv.analytics.builders.appmetrica.OnBoardingClickEventBuilder
import ru.telvolin.mtstv.common.databinding.ViewTvOnboardingBinding
import ru.telvolin.mtstv.common.media.tv.TvPlayerState
import ru.telvolin.mtstv.common.media.tv.controls.Event
import ru.telvolin.mtstv.common.media.tv.controls.TvPlayerControl

import timber.log.Timber

class OnBoardingView(context: Context, attrs: AttributeSet? = null) : TvPlayerControl(context, attrs) {

    override val lifecycleRegistry = LifecycleRegistry(this)
    /**
     * The controller owns the step counter and the step timers; the view reads its step, player
     * and analytic when it reports clicks.
     */
    override val viewController = OnBoardingViewController()
    private val binding: ViewTvOnboardingBinding

    init {
        binding = ViewTvOnboardingBinding.inflate(LayoutInflater.from(getContext()), this, true)
        // The view is focusable, in touch mode too, so the remote's keys are delivered to
        // onKeyDown and onKeyUp of this view.
        isFocusable = true
        isFocusableInTouchMode = true
        // Focus is requested in a task posted to the main thread rather than directly, so it runs
        // after construction has finished instead of while the view is still being built.
        Handler(Looper.getMainLooper()).post {
            requestFocus()
        }
    }

    override fun onEvent(event: Event) {
        // Only OnBoardingEvent values may arrive here; any other Event makes the cast throw
        // ClassCastException.
        when (val e = event as OnBoardingEvent) {
            is OnBoardingEvent.MakeCurrentStep -> {
                // A step below 1 or above 4 matches no branch and changes nothing.
                when (e.step) {
                    1 -> {
                        binding.tvStepDescription.text = resources.getString(R.string.epg_onboarding_first_step)
                        // Fades the vertical circle to fully opaque over 600 ms, starting from
                        // whatever alpha it has; no progress dot changes on this step.
                        binding.vRemoteBigCircleGreenVertical
                            .animate()
                            .setInterpolator(LinearInterpolator())
                            .setDuration(600L)
                            .alpha(1f)
                            .start()
                    }
                    2 -> {
                        binding.tvStepDescription.text = resources.getString(R.string.epg_onboarding_second_step)
                        AnimatorSet().apply {
                            // Cross-fades from the vertical circle to the horizontal one while the
                            // first progress dot dims to 0.3 and the second brightens to 0.9. The
                            // start values are fixed, so if a step arrives before the previous
                            // animation ends, the views jump to those values instead of continuing
                            // from where they are.
                            playTogether(
                                ObjectAnimator.ofFloat(binding.vRemoteBigCircleGreenVertical, "alpha", 1f, 0f),
                                ObjectAnimator.ofFloat(binding.vRemoteBigCircleGreenHorizontal, "alpha", 0f, 1f),
                                ObjectAnimator.ofFloat(binding.ivFirstPoint, "alpha", 0.9f, 0.3f),
                                ObjectAnimator.ofFloat(binding.ivSecondPoint, "alpha", 0.3f, 0.9f)
                            )
                            interpolator = LinearInterpolator()
                            duration = 600L
                            start()
                        }
                    }
                    3 -> {
                        binding.tvStepDescription.text = resources.getString(R.string.epg_onboarding_third_step)
                        AnimatorSet().apply {
                            // Follows the same pattern one step on: the horizontal circle fades
                            // out, the small circle fades in, and the active dot moves from the
                            // second to the third.
                            playTogether(
                                ObjectAnimator.ofFloat(binding.vRemoteBigCircleGreenHorizontal, "alpha", 1f, 0f),
                                ObjectAnimator.ofFloat(binding.vRemoteSmallCircleGreen, "alpha", 0f, 1f),
                                ObjectAnimator.ofFloat(binding.ivSecondPoint, "alpha", 0.9f, 0.3f),
                                ObjectAnimator.ofFloat(binding.ivThirdPoint, "alpha", 0.3f, 0.9f)
                            )
                            interpolator = LinearInterpolator()
                            duration = 600L
                            start()
                        }
                    }
                    // After the third hint the controller still emits step 4, and that step closes
                    // the guide instead of drawing anything.
                    4 -> onHideControlCallback.invoke()
                }
            }
        }
    }

    override fun shouldIgnoreKeyEvent(event: KeyEvent): Boolean {
        Timber.tag("KeyRoute").d("OnBoardingView: shouldIgnoreKeyEvent($event)  = false")
        return false
    }

    override fun shouldPassBackKeyEvent(event: KeyEvent): Boolean {
        Timber.tag("KeyRoute").d("OnBoardingView: shouldPassBackKeyEvent($event)  = false")
        return false
    }

    /**
     * Every key-down is consumed so nothing underneath reacts; actions are taken only on key-up.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        Timber.tag("KeyRoute").d("OnBoardingView: onKeyDown($event)")
        return true
    }

    override fun onKeyUp(keyCode: Int, event: KeyEvent): Boolean {
        Timber.tag("KeyRoute").d("OnBoardingView: onKeyUp($event)")
        when (keyCode) {
            // Back and Escape close the guide at any step, without advancing it or sending
            // analytics.
            KeyEvent.KEYCODE_BACK, KeyEvent.KEYCODE_ESCAPE -> onHideControlCallback.invoke()
            else -> {
                val analytic = viewController.analytic
                val player = viewController.player
                // The step is read before nextStep, so the click is reported for the step being
                // left. For example, pressing a key on step 1 sends "onboarding: channels", and
                // the controller then shows step 2.
                val buttonId = when (viewController.step) {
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
                // With no program, the nullable id turns into the text "null" while the names fall
                // back to empty strings; the channel id behaves the same way.
                val contentId = player.currentState.program?.id.toString()
                val contentName = player.currentState.program?.name ?: ""
                val channelName = player.currentState.channel?.name ?: ""
                val channelId = player.currentState.channel?.id.toString()
                val channelGid = player.currentState.channel?.epgId ?: ""
                analyticService.maybeSendEvent(
                    analyticService.getEventBuilder(
                        "player_button_click",
                        OnBoardingClickEventBuilder(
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
                // Advancing comes last, so the controller's show event for the next step follows
                // this click event.
                viewController.nextStep()
            }
        }
        // Returns true for every key-up, so no key released here reaches other handlers.
        return true
    }

}
