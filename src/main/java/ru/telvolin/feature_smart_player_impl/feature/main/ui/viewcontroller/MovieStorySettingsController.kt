/*
 * Drives a settings panel for movie stories whose view is inflated lazily from
 * LayoutVodSettingsBinding the first time mainView is read. Four navigation keys become events on
 * eventListener and are reported as handled, while every other key and all clicks are passed on.
 * onResume and onHide send resumed and hidden events, and ignoreAutoHide keeps the panel from
 * hiding on its own.
 */
package ru.telvolin.feature_smart_player_impl.feature.main.ui.viewcontroller

import ru.telvolin.feature_smart_player_impl.feature.main.ui.MovieStoriesSettingsAdapter
import android.content.Context
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View

import ru.telvolin.feature_smart_player_impl.databinding.LayoutVodSettingsBinding
import ru.telvolin.feature_smart_player_impl.feature.main.view.PlayerView.Event
import ru.drateza.drateza_player.base.PlayerViewController
import ru.drateza.drateza_player.base.PlayerViewController.PlayerViewInvokeKeyCode
import ru.drateza.drateza_player.base.PlayerViewController.HandledKeyEvent
import ru.drateza.drateza_player.base.PlayerViewControllerAppearEnum

internal class MovieStorySettingsController(
    val context: Context,
    private val eventListener: (Event) -> Unit
) : PlayerViewController() {

    override fun shouldShowOnAttachToPlayer(): Boolean = false
    override val isRootControllerToShowOnTouch: Boolean = false
    override fun shouldNeverDisappear(): Boolean = false
    override val appearingMode: PlayerViewControllerAppearEnum = PlayerViewControllerAppearEnum.SimpleView
    override val keycodeToShowThisController: List<PlayerViewInvokeKeyCode> = emptyList()

    override val tag = "MovieStorySettingsController"

    /**
     * NONE mode assumes mainView is only read from one thread; the layout is inflated without a
     * parent and not attached.
     */
    private val viewBinding by lazy(LazyThreadSafetyMode.NONE) {
        LayoutVodSettingsBinding.inflate(LayoutInflater.from(context), null, false)
    }

    override val ignoreAutoHide: Boolean = true

    /**
     * Created on first access and not bound to the view here.
     */
    val movieStorySettingsAdapter by lazy(LazyThreadSafetyMode.NONE) {
        MovieStoriesSettingsAdapter()
    }

    override fun onResume() {
        eventListener(Event.MovieStorySettingsResumed)
    }

    override fun handleClickEvent(): HandledKeyEvent {
        return HandledKeyEvent(false, false, null)
    }

    /**
     * A null event gives a null key code and falls into the else branch.
     */
    override fun handleKeyEvent(event: KeyEvent?): HandledKeyEvent {
        val resultEvent = when (event?.keyCode) {
            KeyEvent.KEYCODE_DPAD_CENTER -> {
                Event.MovieStorySettingsDpadCenter
            }
            KeyEvent.KEYCODE_ENTER -> {
                Event.MovieStorySettingsEnter
            }
            KeyEvent.KEYCODE_DPAD_UP -> {
                Event.MovieStorySettingsUp
            }
            KeyEvent.KEYCODE_DPAD_DOWN -> {
                Event.MovieStorySettingsDown
            }
            else -> null
        }
        // For example, KEYCODE_DPAD_UP sends MovieStorySettingsUp and returns a handled result,
        // while KEYCODE_BACK sends nothing and returns unhandled.
        return resultEvent?.let {
            eventListener(it)
            HandledKeyEvent(true, false, null)
        } ?: HandledKeyEvent(false, false, null)
    }

    override val mainView: View get() {
        return viewBinding.root
    }

    override fun onPause() {
    }

    /**
     * The base hide logic runs before the listener hears MovieStorySettingsHidden.
     */
    override fun onHide() {
        super.onHide()
        eventListener(Event.MovieStorySettingsHidden)
    }
}
