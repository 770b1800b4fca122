/*
 * Shows the credits overlay of a video-on-demand player: up to three buttons that skip a chapter,
 * watch the credits, or move to the next episode or movie. While any of them is visible,
 * dispatchKeyEvent takes every key event, moves focus left or right in skip, credits, next order,
 * and sends select keys to performClickFocusedButton. Skipping reads the end time of the chapter
 * at the head of activeChaptersQueue and passes it to skipAction in milliseconds. Hiding fades
 * each button out over 300 ms and reverses a transition background over the same time. The
 * playlist type sets the label of the next button.
 */
package ru.telvolin.feature_smart_player_impl.feature.main.ui

import android.animation.Animator
import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.drawable.TransitionDrawable
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.view.isVisible

import atv.version.mts.R

import io.reactivex.Observable

import java.util.concurrent.TimeUnit

import ru.telvolin.feature_smart_player_impl.databinding.VodCreditsButtonsViewBinding
import ru.telvolin.mtstv.huawei.api.data.entity.base.Chapter
import ru.telvolin.mtstv.huawei.api.data.entity.base.ChapterType

/** A chapter that spans a whole episode of a movie story: its title names no credits. */
private val Chapter.isFullEpisode: Boolean
    get() = type == ChapterType.OTHER

/**
 * True only for chapters of type TAIL; this is the kind of chapter that a click on the next button
 * removes from the queue.
 */
private val Chapter.isTailChapter: Boolean
    get() = !isFullEpisode && type == ChapterType.TAIL

/**
 * Only the end callback is used. On Android, cancelling an animator also calls onAnimationEnd, so
 * onEnd runs on cancel too.
 */
private fun ObjectAnimator.addEnd(onEnd: (animation: Animator) -> Unit) {
    addListener(object : Animator.AnimatorListener {
        override fun onAnimationEnd(animation: Animator) = onEnd.invoke(animation)
        override fun onAnimationCancel(animation: Animator) {}
        override fun onAnimationStart(animation: Animator) {}
        override fun onAnimationRepeat(animation: Animator) {}
    })
}

class VodCreditsControlView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) :
    FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Inflated and attached to this view when the view is built, so the three buttons exist before
     * init reads them.
     */
    private val binding: VodCreditsButtonsViewBinding =
        VodCreditsButtonsViewBinding.inflate(LayoutInflater.from(getContext()), this, true)

    val relativeLayoutTitreButtonsContainer: RelativeLayout
        get() = binding.relativeLayoutTitreButtonsContainer

    private val isPlayerControlsVisible = true
    /**
     * The head of this list is the chapter that skip acts on, and an empty list gives no current
     * chapter.
     */
    private val activeChaptersQueue = mutableListOf<Chapter>()
    /**
     * In milliseconds; the default of 10000 gives a 1000-tick countdown of 10 ms each.
     */
    private var nextTimeout = 10000

    var skipSplashButton: TextView
    var watchCreditsButton: TextView
    var nextSeriesButton: ProgressButton

    fun setButtonsClickListener(listener: ICreditsButtonsListener) {}

    /**
     * Receives the seek target in milliseconds. When it is null, a skip click still hides the skip
     * button but does not seek.
     */
    var skipAction: ((endTime: Long) -> Unit)? = null

    enum class PlaylistType {
        MOVIES,
        SERIES;
    }

    /**
     * Declared before init because Kotlin runs initializers in the order they are written, and
     * init reads this value through nextVodButtonTextResource.
     */
    private var type: PlaylistType = PlaylistType.SERIES



    init {
        setClipChildren(false)
        skipSplashButton = binding.textViewSkipSplash
        watchCreditsButton = binding.textViewWatchCredits
        nextSeriesButton = binding.textViewNext
        nextSeriesButton.text = context.getString(nextVodButtonTextResource)
    }

    /**
     * Alpha is left at 0 after the fade, and the view is set to GONE only when the 300 ms animator
     * ends.
     */
    private fun hideWithAnimate(view: TextView) {
        val duration = 300L

        val animatorOut = ObjectAnimator.ofFloat(view, "alpha", 1f, 0f).setDuration(duration)
        animatorOut.addEnd {
            view.visibility = GONE
        }
        animatorOut.start()
    }

    val nextVodButtonTextResource: Int
        get() = when (type) {
            PlaylistType.SERIES -> R.string.titre_buttons_next_episode
            PlaylistType.MOVIES -> R.string.titre_buttons_next_movie
        }

    private val currentChapter: Chapter?
        get() = if (activeChaptersQueue.isNotEmpty()) {
            activeChaptersQueue[0]
        } else null

    /**
     * A new Observable is built on each read, using nextTimeout at that moment. It emits 0 at
     * once, then one value every 10 ms, nextTimeout / 10 values in all: 10000 gives 0..999. With
     * integer division, a timeout under 10 gives no values.
     */
    private val timerObservable: Observable<Long>
        get() = Observable.intervalRange(
            0, (nextTimeout / 10).toLong(), 0, 10, TimeUnit.MILLISECONDS
        )

    /**
     * maxValue uses the same tick count as timerObservable, so a full run of ticks fills the
     * button. For example, 5000 gives 500.
     */
    private fun setNextTimeout(timeout: Int) {
        nextSeriesButton.maxValue = (timeout / 10).toLong()
        nextTimeout = timeout
    }

    /**
     * When more than one button reports focus, the checks run in order and the first match wins:
     * skip, then credits, then next.
     */
    fun getFocusedButton(): ButtonType? {
        return when {
            skipSplashButton.isFocused -> ButtonType.SKIP
            watchCreditsButton.isFocused -> ButtonType.WATCH_CREDITS
            nextSeriesButton.isFocused -> ButtonType.NEXT
            else -> null
        }
    }

    enum class ButtonType {
        SKIP,
        WATCH_CREDITS,
        NEXT;
    }

    /**
     * Only visible buttons are faded, so a button that is already gone or in the middle of a fade
     * is not restarted.
     */
    fun hideAll() {
        if (skipSplashButton.visibility == VISIBLE) hideWithAnimate(skipSplashButton)
        if (watchCreditsButton.visibility == VISIBLE) hideWithAnimate(watchCreditsButton)
        if (nextSeriesButton.visibility == VISIBLE) hideWithAnimate(nextSeriesButton)
        (background as? TransitionDrawable)?.reverseTransition(300)
    }

    fun setNextButtonTimeout(timeout: Int) {
        setNextTimeout(timeout)
    }

    /**
     * Sets the label right away, so a change of type shows without waiting for the next button
     * reset.
     */
    fun setPlaylistType(playlistType: PlaylistType) {
        type = playlistType
        binding.textViewNext.text = context.getString(nextVodButtonTextResource)
    }

    // While any credits button is shown, all key events are consumed here.
    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        // When no button is visible, the method returns false without passing the event on.
        if (skipSplashButton.isVisible || watchCreditsButton.isVisible || nextSeriesButton.isVisible) {
            val action = event.action
            val keyCode = event.keyCode
            when (action) {
                KeyEvent.ACTION_DOWN -> {
                    when (keyCode) {
                        KeyEvent.KEYCODE_DPAD_LEFT -> {
                            when (getFocusedButton()) {
                                ButtonType.WATCH_CREDITS -> {
                                    skipSplashButton.requestFocus()
                                }
                                // Leaving the next button puts back its plain background and label
                                // and removes any pending hideAction.
                                ButtonType.NEXT -> {
                                    watchCreditsButton.requestFocus()
                                    nextSeriesButton.setBackgroundWithoutProgress()
                                    nextSeriesButton.text = context.getString(nextVodButtonTextResource)
                                    removeCallbacks(hideAction)
                                }
                                else -> {}
                            }
                        }
                        KeyEvent.KEYCODE_DPAD_RIGHT -> {
                            when (getFocusedButton()) {
                                ButtonType.SKIP -> {
                                    watchCreditsButton.requestFocus()
                                }
                                ButtonType.WATCH_CREDITS -> {
                                    nextSeriesButton.requestFocus()
                                }
                                else -> {}
                            }
                        }
                        // Both the centre and Enter keys act on whichever button is focused. When
                        // nothing is focused, they do nothing.
                        KeyEvent.KEYCODE_DPAD_CENTER, KeyEvent.KEYCODE_ENTER -> {
                            performClickFocusedButton()
                        }
                        KeyEvent.KEYCODE_BACK -> {
                            hideAll()
                        }
                        else -> {}
                    }
                }
            }
            // Reached for every action and key, including ACTION_UP and keys that are not handled,
            // so all of them are consumed.
            return true
        } else return false
    }

    fun performClickFocusedButton() {
        when (getFocusedButton()) {
            ButtonType.SKIP -> {
                // The end time is treated as seconds. For example, 95 becomes 95000 ms. With no
                // current chapter or no end time, nothing happens and the button stays.
                currentChapter?.endTime?.toInt()?.let { endTime ->
                    skipAction?.invoke(TimeUnit.SECONDS.toMillis(endTime.toLong()))
                    if (skipSplashButton.isVisible) {
                        hideWithAnimate(skipSplashButton)
                    }
                }
            }
            ButtonType.WATCH_CREDITS -> {
                if (watchCreditsButton.isVisible) hideWithAnimate(watchCreditsButton)
                if (nextSeriesButton.isVisible) hideWithAnimate(nextSeriesButton)
                (background as? TransitionDrawable)?.reverseTransition(300)

            }
            // Removes only the first tail chapter in the queue. The credits and next buttons then
            // disappear at once, with no fade.
            ButtonType.NEXT -> {
                nextSeriesButton.setBackgroundWithoutProgress()
                nextSeriesButton.text = context.getString(nextVodButtonTextResource)
                activeChaptersQueue.firstOrNull { it.isTailChapter }?.let {
                    if (activeChaptersQueue.contains(it)) {
                        activeChaptersQueue.remove(it)
                    }
                }
                watchCreditsButton.isVisible = false
                nextSeriesButton.isVisible = false
            }
            null -> {}
        }
    }

    /**
     * Hides the credits and next buttons at once, without the fade that hideWithAnimate uses.
     */
    private val hideAction = Runnable {
        watchCreditsButton.isVisible = false
        nextSeriesButton.isVisible = false
    }

    /**
     * Removes any pending hideAction so it cannot change the buttons after the view leaves the
     * window.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        removeCallbacks(hideAction)
    }

}
