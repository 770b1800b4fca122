/*
 * Extends the ConstraintLayout Carousel so a TV remote can drive it: center or Enter reports a
 * click, and left or right step one item backward or forward. Every key action goes through
 * doThrottleClick. It runs the action in the view tree's lifecycle scope, but only when the parent
 * MotionLayout sits exactly at progress 0 or 1 and no earlier job is still running. A move either
 * jumps by index or, when the layout declares next/previous states, plays that MotionLayout
 * transition. onItemRolled gets the target index and a neighbouring view before the move starts.
 */
package ru.telvolin.mtstv.common.view.carousel

import android.content.Context
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.View
import androidx.constraintlayout.helper.widget.Carousel
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.constraintlayout.widget.R
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import timber.log.Timber
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

class DpadCarousel @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : Carousel(context, attrs) {

    /**
     * Filled from the Carousel styleable attributes in init. A value of -1 means the attribute was
     * absent, which makes moves fall back to transitionToIndex.
     */
    private var firstViewId = -1
    private var forwardState = -1
    private var backwardState = -1

    var onItemClicked: ((Int) -> Unit)? = null
    var onItemRolled: ((Int, Int, View?) -> Unit)? = null

    /**
     * Position of the first view among the referenced ids, computed once on first use; indexOf
     * gives -1 if the id is not referenced.
     */
    private val startIndex by lazy {
        mIds.indexOf(firstViewId)
    }
    private var throttleJob: Job? = null

    /**
     * Exceptions thrown inside throttled jobs are logged here instead of propagating through the
     * lifecycle scope.
     */
    private val handler = object : AbstractCoroutineContextElement(CoroutineExceptionHandler.Key),
        CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            Timber.e(exception)
        }
    }

    init {
        isFocusable = true
        isFocusableInTouchMode = true

        // Only the three carousel attributes are read, and any others are ignored; the typed array
        // is recycled after the loop.
        attrs?.let {
            val a = context.obtainStyledAttributes(it, R.styleable.Carousel)
            val count = a.indexCount
            for (i in 0 until count) {
                val attr = a.getIndex(i)
                when (attr) {
                    R.styleable.Carousel_carousel_firstView -> firstViewId =
                        a.getResourceId(attr, firstViewId)
                    R.styleable.Carousel_carousel_nextState -> forwardState = a.getResourceId(attr, forwardState)
                    R.styleable.Carousel_carousel_previousState -> backwardState = a.getResourceId(attr, backwardState)
                }
            }
            a.recycle()
        }
    }

    /**
     * Drops the press while a transition is mid-way or an earlier job is still active. A null
     * parent MotionLayout gives a null progress, which is never in the list, so nothing runs; the
     * same happens without a lifecycle owner. After the action the job waits itemDiff + 100 ms
     * before completing, which is 600 ms for a 500 move and 100 ms for a click.
     */
    fun doThrottleClick(itemDiff: Int, clickAction: (Int) -> Unit) {
        if (listOf(1F, 0F)
                .contains(motionLayout?.progress) && (throttleJob == null || throttleJob?.isCompleted == true)
        ) {
            throttleJob = findViewTreeLifecycleOwner()?.lifecycleScope?.launch(handler) {
                (clickAction as? Function1<Int, Unit>)?.invoke(itemDiff)
                delay(itemDiff + 100L)
                // Clears the field once this job completes so the next press passes the null
                // check.
                throttleJob?.invokeOnCompletion {
                    throttleJob = null
                }
            }
        }
    }

    /**
     * Wraps currentIndex - 1 into 0..count-1: with count 5 and currentIndex 0, the value -1
     * becomes 4.
     */
    private fun moveBackward(millis: Int) {
        var nextItem = currentIndex - 1
        val modulo: Int = count
        // modulo creating positive number
        nextItem = if (nextItem >= 0) nextItem % modulo else nextItem + modulo
        // The view passed to onItemRolled is the referenced id just before startIndex, wrapped
        // over mCount; with startIndex 0 and three ids, this gives the last id.
        onItemRolled?.invoke(
            nextItem, millis, motionLayout?.findViewById(
                mIds[(startIndex - 1).let {
                    if (it >= 0) it % mCount else it + mCount
                }]
            )
        )
        // Without a declared previous state, jump to the index; otherwise play the backward
        // transition at the fixed 500 ms and ignore millis.
        if (backwardState < 0) {
            transitionToIndex(nextItem, millis)
        } else {
            motionLayout?.apply {
                setTransitionDuration(TRANSITION_DURATION)
                transitionToState(backwardState, TRANSITION_DURATION)
            }
        }
    }

    /**
     * Mirror of moveBackward: with count 5, index 4 wraps forward to 0, and the neighbour is the
     * id after startIndex.
     */
    private fun moveForward(millis: Int) {
        var nextItem = currentIndex + 1
        val modulo: Int = count
        // modulo creating positive number
        nextItem = if (nextItem >= 0) nextItem % modulo else nextItem + modulo
        onItemRolled?.invoke(
            nextItem, millis, motionLayout?.findViewById(
                mIds[(startIndex + 1).let {
                    if (it >= 0) it % mCount else it + mCount
                }]
            )
        )
        if (forwardState < 0) {
            transitionToIndex(nextItem, millis)
        } else {
            motionLayout?.apply {
                setTransitionDuration(TRANSITION_DURATION)
                transitionToState(forwardState, TRANSITION_DURATION)
            }
        }
    }

    val startViewId: Int
    get() = firstViewId

    var onLongPressed :Boolean = false

    /**
     * Reached only because onKeyDown starts tracking left/right events; returning true consumes
     * the long press.
     */
    override fun onKeyLongPress(keyCode: Int, event: KeyEvent?): Boolean {
        return when (keyCode) {
            KeyEvent.KEYCODE_DPAD_LEFT, KeyEvent.KEYCODE_DPAD_RIGHT -> {
                onLongPressed = true
                true
            }
            else -> super.onKeyLongPress(keyCode, event)
        }
    }

    /**
     * Any key release clears the long-press flag, whether or not it was set.
     */
    override fun onKeyUp(keyCode: Int, event: KeyEvent?): Boolean {
        onLongPressed = false
        return super.onKeyUp(keyCode, event)
    }

    /**
     * Null when the carousel is not a direct child of a MotionLayout, which disables throttled
     * actions and state transitions.
     */
    private val motionLayout: MotionLayout?
        get() = parent as? MotionLayout

    /**
     * Center/Enter pass diff 0, so the click callback receives 0; a null onItemClicked becomes a
     * no-op lambda. Left/right pass 500 as both the move duration and the throttle base.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        when (keyCode) {
            KeyEvent.KEYCODE_DPAD_CENTER, KeyEvent.KEYCODE_ENTER -> {
                doThrottleClick(0, onItemClicked ?: {})
                return true
            }
            KeyEvent.KEYCODE_DPAD_LEFT -> {
                event?.startTracking()
                doThrottleClick(500) {
                    moveBackward(it)
                }
                return true
            }
            KeyEvent.KEYCODE_DPAD_RIGHT -> {
                event?.startTracking()
                doThrottleClick(500) {
                    moveForward(it)
                }
                return true
            }
            // otherwise super processing
            else -> return super.onKeyDown(keyCode, event)
        }

    }

    companion object {
        private const val TRANSITION_DURATION = 500
    }
}
