/*
 * Debounces values into debounceMediator: each onChanged cancels the pending main-thread post and
 * reschedules it, so only the last value of a burst arrives, delayMillis after it.
 */
package ru.telvolin.mtstv

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer

class DebounceObserver<T>(
    val debounceMediator: MediatorLiveData<T>,
) : Observer<T> {
    var runnable: Runnable? = null

    /** The number of milliseconds to delay the received value from being dispatched. */
    val delayMillis: Long = 1000L
    val handler = Handler(Looper.getMainLooper())

    override fun onChanged(value: T) {
        runnable?.let(handler::removeCallbacks)
        runnable = Runnable { debounceMediator.value = value }
        handler.postDelayed(runnable!!, delayMillis)
    }
}
