package ru.valvonex.tools

import android.util.Log
import ru.valvonex.utils.ThreadUtils

/**
 * A background thread alternates between spinning the CPU for busyMs and sleeping sleepMs until
 * stopped.
 */
class CpuBusyMaker(private val busyMs: Long, private val sleepMs: Long) {

    @Volatile
    private var mWork = false
    private var mThread: Thread? = null

    fun startMakingDeviceBusy() {
        // A restart first stops any running thread.
        if (mWork) {
            mWork = false
            mThread?.interrupt()
        }
        mWork = true
        Thread {
            Log.d("cpu busy", "start")
            while (mWork) {
                ThreadUtils.spinCpu(busyMs)
                try {
                    Thread.sleep(sleepMs)
                } catch (e: Exception) {
                    // An interrupted pause just ends early; the checks below decide whether to stop
                }
                val thread = mThread
                // A restart replaces mThread, so a superseded thread stops here
                if (thread == null || thread !== Thread.currentThread() || thread.isInterrupted) break
            }
            Log.d("cpu busy", "stop")
        }.also { mThread = it }.start()
    }

    fun stopMakingDeviceBusy() {
        mWork = false
        mThread?.interrupt()
        // Clearing mThread also ends a thread that is mid-loop at its next check.
        mThread = null
    }
}
