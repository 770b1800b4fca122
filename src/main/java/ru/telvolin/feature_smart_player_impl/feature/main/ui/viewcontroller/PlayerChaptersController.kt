/*
 * Drives a panel of end-credits buttons for watching the credits or skipping to the next episode.
 * render stores the latest state and either asks the base controller to open this panel by its tag
 * or hides it. onResume applies that stored state to the views and, for series, starts a countdown
 * that fills the next button and sends an automatic next-series event when it ends. Key presses
 * move the selection between the two buttons, cancel the countdown on left or confirm, and report
 * choices through eventListener. The countdown disposable is shared by onResume, onPause and
 * stopNextSeriesButtonTimer.
 */
package ru.telvolin.feature_smart_player_impl.feature.main.ui.viewcontroller

import android.content.Context
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import androidx.core.view.isVisible
import atv.version.mts.R
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit
import kotlin.LazyThreadSafetyMode
import kotlin.math.ceil
import ru.telvolin.feature_smart_player_impl.databinding.VodCreditsButtonsViewBinding
import ru.telvolin.feature_smart_player_impl.feature.main.ui.VodCreditsControlView
import ru.telvolin.feature_smart_player_impl.feature.main.view.ChaptersControlViewState
import ru.telvolin.feature_smart_player_impl.feature.main.view.PlayerView
import ru.drateza.drateza_player.base.PlayerViewController
import ru.drateza.drateza_player.base.PlayerViewController.PlayerViewInvokeKeyCode
import ru.drateza.drateza_player.base.PlayerViewController.HandledKeyEvent

/**
 * Контроллер обрабатывает элементы управления
 * в период перехода между главами фильма
 */
internal class PlayerChaptersController(
    val context: Context,
    private val eventListener: (PlayerView.Event) -> Unit,
) : PlayerViewController() {

    override val tag: String = TAG

    /**
     * Running countdown subscription, or null before the first series resume; it is replaced in
     * onResume and disposed on pause or when a key stops the timer.
     */
    private var nextButtonTimerDisposable: Disposable? = null

    /**
     * Last state given to render; onResume and stopNextSeriesButtonTimer read it, so a new state
     * only reaches the views on the next resume or timer stop.
     */
    private var viewState = ChaptersControlViewState()

    /** Shows the credits buttons the state asks for, or hides the panel when none is visible. */
    fun render(state: ChaptersControlViewState) {
        // Stored before opening so that whatever resumes this panel reads the new state.
        viewState = state
        if (state.skipSplashBtnState.isVisible || state.watchCreditsButtonState.isVisible ||
            state.nextSeriesButtonState.isVisible
        ) {
            openPlayerControllerByTag(tag)
        } else {
            hide()
        }
    }

    override val ignoreAutoHide: Boolean = true

    /**
     * Inflated on first access with no parent; NONE mode does no locking, so access stays on one
     * thread.
     */
    val viewBinding: VodCreditsButtonsViewBinding by lazy(LazyThreadSafetyMode.NONE) {
        val inflater = LayoutInflater.from(context)
        VodCreditsButtonsViewBinding.inflate(inflater, null, false)
    }

    override val mainView: View
        get() = viewBinding.root

    override val keycodeToShowThisController: List<PlayerViewInvokeKeyCode>
        get() = emptyList()

    /**
     * When false, handleKeyEvent reports nothing handled and onResume leaves the views untouched.
     */
    var isEnabled = true

    override fun handleKeyEvent(event: KeyEvent?): HandledKeyEvent {
        var isButtonsInteractionHandled = false
        if (!isEnabled) {
            return HandledKeyEvent(false, false, null)
        }
        when (event?.keyCode) {
            KeyEvent.KEYCODE_DPAD_LEFT -> {
                // Left stops the countdown even when the selection cannot move further left.
                stopNextSeriesButtonTimer()
                if (viewBinding.textViewNext.isSelected) {
                    viewBinding.textViewWatchCredits.isSelected = true
                    viewBinding.textViewNext.isSelected = false
                }
                // The key counts as handled whether or not the selection changed.
                isButtonsInteractionHandled = true
            }

            KeyEvent.KEYCODE_DPAD_RIGHT -> {
                //Если кнопка титров выбрана, переводим фокус на кнопку следующего эпизода
                if (viewBinding.textViewWatchCredits.isSelected) {
                    viewBinding.textViewNext.isSelected = true
                    viewBinding.textViewWatchCredits.isSelected = false
                }
                isButtonsInteractionHandled = true
            }

            KeyEvent.KEYCODE_DPAD_CENTER, KeyEvent.KEYCODE_ENTER -> {
                stopNextSeriesButtonTimer()
                //Если выбрана кнопка следующего эпизода, переходим к нему, иначе при выбранной кнопке титров отправляем событие с задержкой
                if (viewBinding.textViewNext.isSelected) {
                    val event = PlayerView.Event.NextSeriesClicked(false)
                    eventListener(event)
                } else if (viewBinding.textViewWatchCredits.isSelected) {
                    // Choosing credits sends PrerollEnded 100 ms later through the root view's
                    // message queue rather than at once.
                    viewBinding.root.postDelayed(
                        {
                            eventListener(PlayerView.Event.PrerollEnded)
                        },
                        100
                    )
                }
                isButtonsInteractionHandled = true
            }
        }
        // Other keys and a null event leave the first flag false; every enabled path sets the
        // second flag true.
        return HandledKeyEvent(isButtonsInteractionHandled, true, null)
    }

    override fun onPause() {
        nextButtonTimerDisposable?.dispose()
    }

    override fun onResume() {
        viewBinding.apply {
            // Both buttons show only for SERIES playlists; any other type hides them whatever the
            // state says.
            val isSeries =
                viewState.nextSeriesButtonState.playlistType == VodCreditsControlView.PlaylistType.SERIES
            if (isEnabled) {
                textViewWatchCredits.isVisible =
                    isSeries && viewState.watchCreditsButtonState.isVisible
                textViewWatchCredits.isSelected = viewState.watchCreditsButtonState.focused
                textViewNext.isVisible = isSeries && viewState.nextSeriesButtonState.isVisible
                textViewNext.isSelected = viewState.nextSeriesButtonState.focused
                // Static label first; in the series case the countdown ticks then replace it with
                // the remaining seconds.
                textViewNext.setText(viewState.nextSeriesButtonState.getTextResource(false))
                if (isSeries) {
                    with(viewState.nextSeriesButtonState) {
                        // Disposing first keeps a repeated resume from running two countdowns at
                        // once.
                        nextButtonTimerDisposable?.dispose()
                        // The progress maximum equals the tick count: a timeout of 5000 gives 500
                        // ticks of 10 ms, emitting 0 through 499.
                        textViewNext.maxValue = nextBtnTimeout / 10
                        textViewNext.initProgressBackground()
                        // Один тик таймера соответствует 10 мс
                        nextButtonTimerDisposable =
                            Observable.intervalRange(
                                0L,
                                nextBtnTimeout / 10,
                                0L,
                                10L,
                                TimeUnit.MILLISECONDS
                            )
                                .observeOn(AndroidSchedulers.mainThread())
                                .doOnComplete {
                                    // Fires only if the button is still visible; true marks the
                                    // automatic path, while a key press sends false.
                                    if (textViewNext.isVisible) {
                                        eventListener(PlayerView.Event.NextSeriesClicked(true))
                                    }
                                }.subscribe { time ->
                                    textViewNext.setProgress(time)
                                    // Remaining whole seconds, rounded up: with a timeout of 5000,
                                    // tick 0 gives 5, tick 250 gives 2.5 and so 3, and tick 499
                                    // gives 0.01 and so 1.
                                    val timeRemaining =
                                        ceil(((nextBtnTimeout - time * 10) / 1000f)).toInt()
                                    val timeRemainingText =
                                        viewState.nextSeriesButtonState.getTextResource(
                                            true
                                        )
                                    textViewNext.text = context.getString(
                                        timeRemainingText,
                                        timeRemaining.toString()
                                    )
                                }
                    }
                }
            }
        }
    }

    private fun stopNextSeriesButtonTimer() {
        nextButtonTimerDisposable?.dispose()
        // Replaces the progress fill with the plain background and resets the text to the label
        // without a timer.
        viewBinding.textViewNext.setBackgroundResource(R.drawable.background_card_category_small)
        val timeRemainingText =
            viewState.nextSeriesButtonState.getTextResource(false)
        viewBinding.textViewNext.text = context.getString(timeRemainingText)
    }

    override fun handleClickEvent(): HandledKeyEvent {
        // Clicks are never reported as handled by this panel.
        return HandledKeyEvent(false, true)
    }

    override val isRootControllerToShowOnTouch: Boolean
        get() = false

    override fun isEnable(): Boolean = false

    override fun onAnotherControlResumed(tag: String) {
        super.onAnotherControlResumed(tag)
        // Its own resume is ignored; any other controller resuming hides this panel.
        if (tag == this.tag) return

        hide()
    }

    override fun shouldNeverDisappear(): Boolean {
        return false
    }

    override fun shouldShowOnAttachToPlayer(): Boolean {
        return false
    }

    companion object {
        private const val TAG = "PlayerChaptersController"
    }
}
