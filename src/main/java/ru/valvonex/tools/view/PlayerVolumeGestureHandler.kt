/*
 * Turns vertical swipes into one-shot volume steps. The owner forwards every touch event to
 * onTouchEvent, which keeps a VelocityTracker from down until up or cancel. On each move, the
 * vertical velocity is taken as a percentage of the maximum fling velocity. If the gesture passes
 * every filter, the down or up callback fires once. A lock then blocks further firing until a
 * main-thread runnable clears it after a delay that depends on the velocity.
 */
package ru.valvonex.tools.view

import android.annotation.SuppressLint
import android.content.Context
import android.os.Handler
import android.view.MotionEvent
import android.view.VelocityTracker
import android.view.ViewConfiguration

import java.util.concurrent.TimeUnit

import kotlin.math.abs

import ru.valvonex.utils.Assert
import ru.valvonex.utils.ThreadUtils

class PlayerVolumeGestureHandler(context: Context) {
    private val mTouchSlop: Int = ViewConfiguration.get(context).scaledTouchSlop
    private val mMaxVelocity: Float

    private var mVelocityTracker: VelocityTracker? = null
    private var mOnScrollDown: (() -> Unit)? = null
    private var mOnScrollUp: (() -> Unit)? = null

    private var mIsTouchLock = false
    private var mLastTouchY = 0f
    /**
     * Accepted velocity range, in percent of mMaxVelocity, with both ends included.
     */
    private var mVelocityThreshold = VOLUME_GESTURE_MIN_THRESHOLD..VOLUME_GESTURE_MAX_THRESHOLD

    private val mHandler: Handler = ThreadUtils.getMainThreadHandler()
    private val mUnlockTouchRunnable = Runnable { mIsTouchLock = false }

    init {
        mMaxVelocity = ViewConfiguration.get(context).scaledMaximumFlingVelocity.toFloat()
    }

    /**
     * Slow swipes strictly between 0.6 and 1 percent unlock after 20 ms. Otherwise the delay is
     * 1000 / (1 + percent) ms, truncated, so 4 percent gives 200 ms and 55 gives 17 ms.
     */
    private fun getDelayTime(velocityInPercent: Float): Long {
        return when {
            velocityInPercent > VOLUME_GESTURE_MIN_THRESHOLD && velocityInPercent < 1.0f -> MAGIC_DELAY_FOR_SLOW_VELOCITY
            else -> (TimeUnit.SECONDS.toMillis(1L) / (1 + velocityInPercent)).toLong()
        }
    }

    @SuppressLint("Recycle")
    fun onTouchEvent(motionEvent: MotionEvent) {
        when (motionEvent.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                // A tracker left from an unfinished gesture is cleared and reused, and a new one
                // is obtained only when none exists.
                mVelocityTracker?.clear()
                if (mVelocityTracker == null) {
                    mVelocityTracker = VelocityTracker.obtain()
                }
                mVelocityTracker?.addMovement(motionEvent)
                // The slop check measures distance from this down point, because moves never
                // update it.
                mLastTouchY = motionEvent.rawY
            }
            MotionEvent.ACTION_MOVE -> handleMotionMove(motionEvent)
            MotionEvent.ACTION_UP,
            MotionEvent.ACTION_CANCEL -> {
                mVelocityTracker?.recycle()
                mVelocityTracker = null
            }
        }
    }

    private fun handleMotionMove(motionEvent: MotionEvent) {
        if (mVelocityTracker != null) {
            mVelocityTracker?.apply {
                addMovement(motionEvent)
                // Velocities come out in pixels per second, clamped to mMaxVelocity, so the
                // percentage stays within 0 to 100; for example, 2000 against a maximum of 8000
                // gives 25.
                computeCurrentVelocity(PX_PER_SEC, mMaxVelocity)
                val pointerId = motionEvent.getPointerId(motionEvent.actionIndex)
                val velocityInPx = getYVelocity(pointerId)
                val velocityX = getXVelocity(pointerId)
                val velocityInPercents = Math.abs((velocityInPx / mMaxVelocity) * 100)

                when {
                    !mIsTouchLock
                            && velocityInPercents in mVelocityThreshold
                            && abs(motionEvent.rawY - mLastTouchY) > mTouchSlop
                            && abs(velocityX) < MAX_VELOCITY_X
                            && motionEvent.pointerCount == 1 -> {
                        mIsTouchLock = true
                        // A positive Y velocity means the finger is moving down the screen.
                        if (velocityInPx > 0) {
                            Assert.assertNotNull("don't forget setOnScrollDownListener", mOnScrollDown)
                            mOnScrollDown?.invoke()
                        } else {
                            Assert.assertNotNull("don't forget setOnScrollUpListener", mOnScrollUp)
                            mOnScrollUp?.invoke()
                        }
                        // The unlock runs later on the main thread, and until then no further
                        // callback fires.
                        mHandler.postDelayed(mUnlockTouchRunnable, getDelayTime(velocityInPercents))
                    }
                }
            }
        }
    }

    fun setOnScrollDownListener(onScrollDown: () -> Unit): PlayerVolumeGestureHandler {
        mOnScrollDown = onScrollDown
        return this
    }

    fun setOnScrollUpListener(onScrollUp: () -> Unit): PlayerVolumeGestureHandler {
        mOnScrollUp = onScrollUp
        return this
    }

    companion object {
        private const val VOLUME_GESTURE_MAX_THRESHOLD = 55f
        private const val VOLUME_GESTURE_MIN_THRESHOLD = .6f

        private const val MAGIC_DELAY_FOR_SLOW_VELOCITY = 20L
        private const val MAX_VELOCITY_X = 2000
        private const val PX_PER_SEC = 1000
    }
}
