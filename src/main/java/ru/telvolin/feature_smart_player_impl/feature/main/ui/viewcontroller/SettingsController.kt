/*
 * Shows a languages info panel as a simple player view and turns remote key presses into
 * PlayerView events sent to eventListener. The panel's view binding and three list adapters are
 * created lazily on first access. No key is listed to open this controller, and it is not shown
 * when attached to the player, so it appears only when opened some other way. onResume sends
 * PreNextButton, and onHide sends NextButton after the base hide logic runs.
 */
package ru.telvolin.feature_smart_player_impl.feature.main.ui.viewcontroller

import android.content.Context
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import ru.telvolin.feature_smart_player_impl.feature.main.ui.MediaTrackAdapter
import ru.telvolin.feature_smart_player_impl.feature.main.ui.MovieStoriesRootSettingAdapter
import ru.telvolin.feature_smart_player_impl.feature.main.view.PlayerView
import ru.telvolin.mtstv.common.databinding.LanguagesInfopanelBinding
import ru.drateza.drateza_player.base.PlayerViewController
import ru.drateza.drateza_player.base.PlayerViewController.PlayerViewInvokeKeyCode
import ru.drateza.drateza_player.base.PlayerViewController.HandledKeyEvent
import ru.drateza.drateza_player.base.PlayerViewControllerAppearEnum

internal class SettingsController(
    val context: Context,
    val eventListener: (PlayerView.Event) -> Unit
) : PlayerViewController() {

    override val tag: String = "SettingsController"
    /**
     * The panel is inflated without a parent and is not attached here. LazyThreadSafetyMode.NONE
     * means it must be accessed from a single thread.
     */
    val viewBinding by lazy(LazyThreadSafetyMode.NONE) {
        LanguagesInfopanelBinding.inflate(LayoutInflater.from(context), null, false)
    }


    /**
     * The list is empty, so no remote key is registered to open this controller.
     */
    override val keycodeToShowThisController: List<PlayerViewInvokeKeyCode>
        get() = emptyList()

    override val appearingMode: PlayerViewControllerAppearEnum = PlayerViewControllerAppearEnum.SimpleView

    override val ignoreAutoHide: Boolean = true

    /**
     * Clicks are reported as unhandled, and opening any other controller is still blocked.
     */
    override fun handleClickEvent(): HandledKeyEvent = HandledKeyEvent(
        isHandledInsideController = false,
        allowOpenAnotherController = false,
        openSpecialControllerTag = null
    )

    /**
     * All three adapters are only created here and are not connected to any view in this class.
     */
    val subtitleTracksAdapter: MediaTrackAdapter by lazy(LazyThreadSafetyMode.NONE) { MediaTrackAdapter() }
    val audioTracksAdapter: MediaTrackAdapter by lazy(LazyThreadSafetyMode.NONE) { MediaTrackAdapter() }
    val movieStorySettingItemAdapter: MovieStoriesRootSettingAdapter by lazy(LazyThreadSafetyMode.NONE) { MovieStoriesRootSettingAdapter() }

    // Forwards D-pad and Enter keys to the player; the key counts as handled only if an event was sent
    override fun handleKeyEvent(event: KeyEvent?): HandledKeyEvent {
        // A null KeyEvent gives a null key code and falls to else. For example, KEYCODE_DPAD_LEFT
        // gives null, so no event is sent and the key is reported as not handled.
        val settingsEvent: PlayerView.Event? = when (event?.keyCode) {
            KeyEvent.KEYCODE_DPAD_CENTER -> {
                PlayerView.Event.CenterEvent
            }
            KeyEvent.KEYCODE_ENTER -> {
                PlayerView.Event.EnterEvent
            }
            KeyEvent.KEYCODE_DPAD_DOWN -> {
                PlayerView.Event.DownEvent
            }
            KeyEvent.KEYCODE_DPAD_UP -> {
                PlayerView.Event.UpEvent
            }

            else ->
                null
        }
        // The listener is called at most once per key press.
        settingsEvent?.let(eventListener)
        return HandledKeyEvent(
            isHandledInsideController = settingsEvent != null,
            allowOpenAnotherController = false,
            openSpecialControllerTag = null
        )
    }

    override fun isEnable() = true

    override val isRootControllerToShowOnTouch: Boolean = false

    override val mainView: View get() = viewBinding.root

    override fun shouldNeverDisappear(): Boolean {
        return false
    }

    /**
     * Left empty, so pausing sends no event.
     */
    override fun onPause() {

    }

    override fun onResume() {
        // Showing or resuming the panel always sends PreNextButton first.
        eventListener(PlayerView.Event.PreNextButton)
    }

    override fun onHide() {
        // The base hide runs before NextButton is sent.
        super.onHide()
        eventListener(PlayerView.Event.NextButton)
    }

    override fun shouldShowOnAttachToPlayer(): Boolean = false
}
