package ru.telvolin.music.utils.debug

import android.os.SystemClock
import timber.log.Timber

/** Logs how long each step of a job took: the time since the previous tick (or the start). */
class IntervalTracker {

    private var last = SystemClock.elapsedRealtime()

    fun tickAndLog(step: String) {
        val now = SystemClock.elapsedRealtime()
        Timber.d("%s: %d ms", step, now - last)
        last = now
    }
}
