/*
 * Routes the SDK's log calls through a replaceable LogPrinter. The default printer writes d and w
 * under the caller's tag, and i and v under KionMetrica.
 */
package ru.telvolin.metricasdk.utils.log

import android.util.Log

/** The SDK's log; lines go to [logPrinter] (Logcat by default). */
object Logger {
    /**
     * Assigning another printer redirects every later call made through d and w.
     */
    var logPrinter: LogPrinter = object : LogPrinter {
        override fun d(tag: String, message: String) { Log.d(tag, message) }
        override fun i(message: String) { Log.i(TAG, message) }
        override fun v(message: String) { Log.v(TAG, message) }
        override fun w(tag: String, message: String) { Log.w(tag, message) }
    }

    fun d(tag: String, message: String) = logPrinter.d(tag, message)

    fun w(tag: String, message: String) = logPrinter.w(tag, message)

    private const val TAG = "KionMetrica"
}
