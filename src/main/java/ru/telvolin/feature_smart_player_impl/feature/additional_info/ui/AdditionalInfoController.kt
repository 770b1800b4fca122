/*
 * Player controller that hosts the additional-info layout, owns the adapters for the actor and vod
 * rows, and passes key events to an event listener. Setting a listener starts the visibility
 * tracker and makes the controller consume keys. Clearing it stops tracking and lets keys fall
 * through to other controllers. Card visibility reaches the player through mainEventListener as
 * CardShown events.
 */
package ru.telvolin.feature_smart_player_impl.feature.additional_info.ui

import android.content.Context
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View

import ru.telvolin.feature_smart_player_impl.databinding.ControllerAdditionalInfoBinding
import ru.telvolin.feature_smart_player_impl.feature.main.view.PlayerView
import ru.telvolin.mtstv.core.view_utils.VisibilityTracker
import ru.telvolin.mtstv.common.ui.CardTrackingInfo
import ru.drateza.drateza_player.base.PlayerViewController
import ru.drateza.drateza_player.base.PlayerViewController.PlayerViewInvokeKeyCode
import ru.drateza.drateza_player.base.PlayerViewController.HandledKeyEvent

internal class AdditionalInfoController(
    val context: Context,
    private val mainEventListener: (event: PlayerView.Event) -> Unit,
) : PlayerViewController() {
    override val isRootControllerToShowOnTouch: Boolean = true
    override val tag: String = "ActorFramesController"
    override fun shouldNeverDisappear(): Boolean = true
    override val mainView: View get() = viewBinding.rootView
    /**
     * Inflated without a parent on first access of mainView or viewBinding; NONE adds no
     * synchronization, so access must stay on one thread.
     */
    val viewBinding by lazy(LazyThreadSafetyMode.NONE) {
        ControllerAdditionalInfoBinding.inflate(LayoutInflater.from(context), null, false)
    }
    override val keycodeToShowThisController: List<PlayerViewInvokeKeyCode> = emptyList()

    /**
     * Only CardTrackingInfo values are forwarded; any other info type is dropped silently.
     */
    val visibilityTracker = VisibilityTracker { info ->
        (info as? CardTrackingInfo)?.let { mainEventListener(PlayerView.Event.CardShown(it)) }
    }

    val actorsAdapter = ActorCardAdapter(visibilityTracker)
    /**
     * The vod adapters start null and are assigned from outside, unlike the actor adapter created
     * here.
     */
    var actorVodsAdapter: VodCardAdapter? = null
    var similarVodsAdapter: VodCardAdapter? = null

    fun setEventListener(listener: AdditionalInfoEventListener?) {
        if (listener != null) {
            visibilityTracker.startTracking()
        } else {
            visibilityTracker.stopTracking()
        }
        additionalInfoEventListener = listener
    }

    override fun handleKeyEvent(keyEvent: KeyEvent?): HandledKeyEvent {
        // With a listener, every key event is forwarded and reported consumed. Without one,
        // consumed is false and another controller may open.
        keyEvent?.let { additionalInfoEventListener?.onKeyEvent(it) }
        return HandledKeyEvent(
            isHandledInsideController = additionalInfoEventListener != null,
            allowOpenAnotherController = additionalInfoEventListener == null
        )
    }

    /**
     * Clicks are never consumed here, so another controller may take them.
     */
    override fun handleClickEvent(): HandledKeyEvent {
        return HandledKeyEvent(
            isHandledInsideController = false,
            allowOpenAnotherController = true
        )
    }

    override fun shouldShowOnAttachToPlayer(): Boolean {
        return true
    }

    /**
     * Written only through setEventListener, which keeps the tracking state in step with whether a
     * listener is present.
     */
    var additionalInfoEventListener: AdditionalInfoEventListener? = null
        private set

    override fun onResume() {}

    override fun onPause() {}
}
