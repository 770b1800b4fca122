/*
 * Calls a callback over and over while a view stays pressed. A down event posts the first call
 * after the initial delay on the given looper. Each call posts itself again after the repeat delay
 * for as long as the touch flag stays set. An up or cancel event clears the flag and removes any
 * pending post.
 */
package ru.valvonex.tools

import android.annotation.SuppressLint
import android.os.Handler
import android.os.Looper
import android.view.MotionEvent
import android.view.View

class LongTouchRepeatListener(
    private val mInitialDelayMs: Long,
    private val mRepeatDelayMs: Long,
    callBackLooper: Looper,
    private val mLongTouchCallback: () -> Unit
) : View.OnTouchListener {

    val mHandler = Handler(callBackLooper)
    /**
     * Volatile so that a handler running on another looper's thread sees the flag change made in
     * onTouch.
     */
    @Volatile var mIsTouched = false

    private val mRepeatedCall = object : Runnable {
        override fun run() {
            // The flag check stops a run that was already dequeued when the finger lifted from
            // posting itself again.
            if (mIsTouched) {
                mLongTouchCallback.invoke()
                mHandler.postDelayed(this, mRepeatDelayMs)
            }
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        when (event?.action) {
            MotionEvent.ACTION_DOWN -> {
                mIsTouched = true
                mHandler.postDelayed(mRepeatedCall, mInitialDelayMs)
            }

            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                mIsTouched = false
                mHandler.removeCallbacks(mRepeatedCall)
            }
        }
        // Returning false leaves the event unconsumed, so the view's own touch handling still
        // runs.
        return false
    }

}
