package ru.telvolin.feature_smart_player_impl.feature.main.ui.viewcontroller

import android.view.KeyEvent
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentActivity
import ru.telvolin.feature_smart_player_impl.databinding.ControllerPlayerBinding
import ru.telvolin.feature_smart_player_impl.feature.main.view.PlayerView
import ru.telvolin.feature_smart_player_impl.feature.title_block.view.PlayerUI3Manager
import ru.drateza.drateza_player.base.LifecycleAwarePlayerViewController
import ru.drateza.drateza_player.base.PlayerViewController.PlayerViewInvokeKeyCode

/**
 * The player's main controls (top menu, timeline, credits buttons): opened by a touch or the
 * D-pad, it turns keys into player events; its lifecycle is RESUMED while it is shown.
 */
internal class PlayerMainController(
    private val playerUI3Manager: PlayerUI3Manager,
    private val activity: FragmentActivity,
    private val eventListener: (PlayerView.Event) -> Unit,
) : LifecycleAwarePlayerViewController(activity) {

    override val tag: String = TAG

    /** Off while an ad plays: the controls then neither open nor take keys. */
    var isEnableFlag: Boolean = true

    override fun isEnable(): Boolean = isEnableFlag

    /** One binding for the controller's life, so renderers can hold on to its views. */
    val viewBinding: ControllerPlayerBinding by lazy(LazyThreadSafetyMode.NONE) {
        ControllerPlayerBinding.inflate(LayoutInflater.from(activity), null, false).apply {
            // The new title block brings its own shadow.
            bottomShadow.isVisible = !playerUI3Manager.ui3Enabled
        }
    }

    override fun onCreateView(): ConstraintLayout = viewBinding.root as ConstraintLayout

    override val isRootControllerToShowOnTouch: Boolean = true

    override val includeActionUpEvents: Boolean = true

    override val keycodeToShowThisController: List<PlayerViewInvokeKeyCode> = listOf(
        KeyEvent.KEYCODE_DPAD_CENTER,
        KeyEvent.KEYCODE_ENTER,
        KeyEvent.KEYCODE_DPAD_LEFT,
        KeyEvent.KEYCODE_DPAD_RIGHT,
        KeyEvent.KEYCODE_DPAD_UP,
        KeyEvent.KEYCODE_MEDIA_REWIND,
        KeyEvent.KEYCODE_MEDIA_FAST_FORWARD,
        KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE,
    ).map(::PlayerViewInvokeKeyCode)

    /**
     * Left/right (and rewind/fast-forward) seek while held and jump on release; up/down move between
     * the rows; OK acts on the focused row.
     */
    override fun handleKeyEvent(event: KeyEvent?): HandledKeyEvent {
        if (event == null || !isEnableFlag) return HandledKeyEvent(false, true)
        val playerEvent: PlayerView.Event? = if (event.action == KeyEvent.ACTION_UP) {
            when (event.keyCode) {
                KeyEvent.KEYCODE_DPAD_LEFT,
                KeyEvent.KEYCODE_DPAD_RIGHT,
                KeyEvent.KEYCODE_MEDIA_REWIND,
                KeyEvent.KEYCODE_MEDIA_FAST_FORWARD -> PlayerView.Event.SeekKeyReleased
                else -> null
            }
        } else {
            when (event.keyCode) {
                KeyEvent.KEYCODE_DPAD_LEFT, KeyEvent.KEYCODE_MEDIA_REWIND -> PlayerView.Event.MoveLeft
                KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_MEDIA_FAST_FORWARD -> PlayerView.Event.MoveRight
                KeyEvent.KEYCODE_DPAD_UP -> PlayerView.Event.MoveUp
                KeyEvent.KEYCODE_DPAD_DOWN -> PlayerView.Event.MoveDown
                KeyEvent.KEYCODE_DPAD_CENTER, KeyEvent.KEYCODE_ENTER -> PlayerView.Event.ClickOnControls
                KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE -> PlayerView.Event.TogglePlay
                else -> null
            }
        }
        playerEvent?.let(eventListener)
        return HandledKeyEvent(playerEvent != null, playerEvent == null)
    }

    override fun handleClickEvent(): HandledKeyEvent {
        if (!isEnableFlag) return HandledKeyEvent(false, true)
        eventListener(PlayerView.Event.ClickOnControls)
        return HandledKeyEvent(true, false)
    }

    companion object {
        const val TAG = "PlayerMainController"
    }
}
