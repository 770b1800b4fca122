/*
 * A player control that counts down to an automatic hide. During construction it starts a linear
 * animation that widens a progress bar to 170 dp over the controller's timeToAutoDisablingDisplay,
 * and it starts the hide timer with the same duration. On attach it shows that duration in minutes
 * and sends a popup-show event, and on detach it stops the animation and sends a popup-close
 * event. Handled keys report through sendPopupClickEvent, and some of them also call
 * onHideControlCallback.
 */
package ru.telvolin.mtstv.common.media.tv.controls.autodisableBrowsing

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.animation.LinearInterpolator
import androidx.core.view.updateLayoutParams
import androidx.lifecycle.LifecycleRegistry
import atv.version.mts.R
import java.util.concurrent.TimeUnit
import ru.telvolin.mtstv.common.databinding.ViewAutoDisableBrowsingBinding
import ru.telvolin.mtstv.common.media.tv.TvOttPlayerView
import ru.telvolin.mtstv.common.media.tv.controls.TvPlayerControl
import ru.telvolin.mtstv.analytics.service.sendPopupClose
import ru.telvolin.mtstv.analytics.service.sendPopupShow
import ru.telvolin.mtstv.common.posters2.utils.dp

class AutoDisableBrowsingView(
    context: Context,
    attributeSet: AttributeSet? = null
) : TvPlayerControl(context, attributeSet) {
    override val viewController = AutoDisableBrowsingViewController()
    override val lifecycleRegistry: LifecycleRegistry = LifecycleRegistry(this)
    private val binding = ViewAutoDisableBrowsingBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Built during construction, after viewController and binding, so the listener can resize
     * progressView at once. Each frame sets the bar width to the current value: with a 60000 ms
     * duration, the width at 30000 ms is dp(85).
     */
    private val animator =
        ValueAnimator.ofInt(dp(0), dp(170))
            .apply {
                viewController.autoHideCallback = { viewController.onHideControlCallback() }
                duration = viewController.timeToAutoDisablingDisplay
                interpolator = LinearInterpolator()
                addUpdateListener { binding.progressView.updateLayoutParams { width = it.animatedValue as Int } }
                start()
            }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Milliseconds are truncated to whole minutes before the plural is chosen: 300000 ms gives
        // 5 and 90000 ms gives 1.
        binding.autoDisablingDescription.text = context.getString(
            R.string.disable_browsing_description,
            TimeUnit.MILLISECONDS.toMinutes(viewController.timeToAutoDisablingDisplay).let { minutes ->
                resources.getQuantityString(
                    R.plurals.for_minutes,
                    minutes.toInt(),
                    minutes
                )
            }
        )

        // Requires the player to be a TvOttPlayerView. Without a program, label is null.
        viewController.analyticService.sendPopupShow(
            screenName = "/tv_player",
            popupName = "continue_watching_TV",
            popupLabelName = (viewController.player as TvOttPlayerView).currentState.program?.name,
            label = (viewController.player as TvOttPlayerView).currentState.program?.id?.toString(),
            popupDescriptionName = (viewController.player as TvOttPlayerView).currentState.channel?.name,
            labelDescription = (viewController.player as TvOttPlayerView).currentState.channel?.id?.toString()
        )

    }

    override fun onDetachedFromWindow() {
        // Cancelled before the superclass detach, so no later frame resizes the progress bar after
        // the view leaves the window.
        animator.cancel()
        super.onDetachedFromWindow()

        // Reads the same program and channel fields from the player state at detach time, so it
        // also needs the player to be a TvOttPlayerView.
        viewController.analyticService.sendPopupClose(
            "continue_watching_TV",
            "close",
            screenName = "/tv_player",
            popupLabelName = (viewController.player as TvOttPlayerView).currentState.program?.name,
            label = (viewController.player as TvOttPlayerView).currentState.program?.id?.toString(),
            labelDescription = (viewController.player as TvOttPlayerView).currentState.channel?.id?.toString(),
            )
    }

    init {
        // This block runs after the property initializers above it, so animator has already
        // started and the timer gets the same duration as the progress animation.
        viewController.startHideTimer(animator.duration)
        isFocusable = true
        isFocusableInTouchMode = true
        binding.rootDisableLayout.requestFocus()
    }

    /**
     * Back, Escape, DPAD center and Enter are consumed by ignoreOnKeyUp, and every other key goes
     * to the superclass handler.
     */
    override fun onKeyUp(keyCode: Int, event: KeyEvent?) =
        ignoreOnKeyUp(
            keyCode,
            event
        ) {
            super.onKeyUp(
                keyCode,
                event
            )
        }


    override fun shouldPassBackKeyEvent(event: KeyEvent): Boolean {
        return event.keyCode.let {
            when (it) {
                // These keys hide the popup layout, and only DPAD_RIGHT also runs the hide callback.
                KeyEvent.KEYCODE_DPAD_UP, KeyEvent.KEYCODE_CHANNEL_DOWN, KeyEvent.KEYCODE_CHANNEL_UP, KeyEvent.KEYCODE_DPAD_DOWN -> {
                    binding.rootDisableLayout.visibility = View.GONE
                    viewController.sendPopupClickEvent()
                    true
                }
                // Left only reports the click. The layout stays visible and the key is consumed.
                KeyEvent.KEYCODE_DPAD_LEFT -> {
                    viewController.sendPopupClickEvent()
                    true
                }
                KeyEvent.KEYCODE_DPAD_RIGHT -> {
                    viewController.sendPopupClickEvent()
                    viewController.onHideControlCallback()
                    true
                }
                // Only keys not matched above reach this check. Anything outside the digit keys 0
                // to 9 returns false with no analytics event, while digits go to the else branch,
                // where they are reported and consumed.
                !in KeyEvent.KEYCODE_0..KeyEvent.KEYCODE_9 -> false

                else -> {
                    viewController.sendPopupClickEvent()
                    true
                }
            }
        }
    }

    override fun shouldIgnoreKeyEvent(event: KeyEvent): Boolean {
        return false
    }

    /**
     * defaultBody is invoked only for keys outside the four listed, so the superclass onKeyUp
     * never sees those four. Each of them reports the click, runs the hide callback and returns
     * true.
     */
    private fun ignoreOnKeyUp(keyCode: Int, event: KeyEvent?, defaultBody: () -> Boolean): Boolean {
        return when (keyCode) {
            KeyEvent.KEYCODE_BACK, KeyEvent.KEYCODE_ESCAPE, KeyEvent.KEYCODE_DPAD_CENTER, KeyEvent.KEYCODE_ENTER -> {
                viewController.sendPopupClickEvent()
                viewController.onHideControlCallback()
                return true
            }
            else -> defaultBody()
        }
    }

    companion object
}
