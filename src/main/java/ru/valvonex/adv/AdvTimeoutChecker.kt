/*
 * Measures accumulated waiting time against a fixed limit by polling every CHECK_DELAY_MILLIS on
 * the given handler thread. startWaiting starts the stopwatch and queues the check, and
 * stopWaiting pauses it and cancels the check, so time only counts while waiting. When elapsed
 * time reaches the limit, the check sets isTimeout, calls the listener on the handler thread and
 * pauses the stopwatch without queueing another check.
 */
package ru.valvonex.adv

import android.os.Handler
import android.os.HandlerThread
import ru.valvonex.tools.StopWatch

/**
 * Any thread that is not alive is started here, so the handler can get a looper for it.
 */
class AdvTimeoutChecker constructor(
        handlerThread: HandlerThread,
        private val mTimeoutMillis: Int,
        private val mTimeoutListener: (() -> Unit)?,
        private val mDestroyedChecker: () -> Boolean = { false })
{
    companion object
    {
        const val CHECK_DELAY_MILLIS: Long = 1000
    }

    @Volatile
    var isTimeout = false
        private set
    private val mStopWatch = StopWatch()
    private val mHandler: Handler
    // Pending copies are removed first, so at most one check is queued at a time. With a 5000 ms
    // limit and 3000 ms elapsed, it queues itself again and checks one second later.
    private val mCheckRunnable = Runnable {
        removeCheckRunnable()
        val elapsedMs = mStopWatch.getElapsedMs(System.currentTimeMillis())
        if (elapsedMs >= mTimeoutMillis) {
            isTimeout = true
            mTimeoutListener?.invoke()
            mStopWatch.pause()
        } else {
            postCheckRunnable()
        }
    }

    private fun postCheckRunnable() {
        mHandler.postDelayed(mCheckRunnable, CHECK_DELAY_MILLIS)
    }

    private fun removeCheckRunnable() {
        mHandler.removeCallbacks(mCheckRunnable)
    }

    // Elapsed time is not clamped, so this can be negative: a 5000 ms limit with 6200 ms elapsed
    // gives -1200.
    val remainingTimeMs: Int
        get() = (mTimeoutMillis - mStopWatch.getElapsedMs(System.currentTimeMillis())).toInt()

    // A queued check is cancelled only while the stopwatch runs; the stopwatch is then reset.
    fun reset() {
        isTimeout = false
        if (mStopWatch.isRunning()) {
            stopWaiting()
        }
        mStopWatch.reset()
    }

    val isDestroyed: Boolean
        get() = mDestroyedChecker.invoke()

    // The guard keeps repeated calls from restarting the stopwatch or queueing a second check.
    fun startWaiting() {
        if (!mStopWatch.isRunning()) {
            mStopWatch.start()
            postCheckRunnable()
        }
    }

    fun stopWaiting() {
        mStopWatch.pause()
        removeCheckRunnable()
    }

    // mHandler is assigned here, after the other properties are initialized; the check lambda
    // reads it only when it runs.
    init {
        if (!handlerThread.isAlive) {
            handlerThread.start()
        }
        mHandler = Handler(handlerThread.looper)
    }
}
