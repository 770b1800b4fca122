/*
 * Coroutine exception handler that only logs uncaught failures; it does not rethrow or attempt
 * recovery.
 */
package ru.telvolin.mtstv.common.media.tv

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import timber.log.Timber

class TvOttPlayerViewExceptionHandler(key: CoroutineExceptionHandler.Key) :
    AbstractCoroutineContextElement(key), CoroutineExceptionHandler {

    override fun handleException(context: CoroutineContext, exception: Throwable) {
        // Logs at error level under the "TvOttPlayerView" tag and includes the full stack trace,
        // so the point of failure stays visible.
        Timber.tag("TvOttPlayerView").e("exceptionHandler: $exception - ${exception.stackTraceToString()}")
    }
}
