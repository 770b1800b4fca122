/*
 * Coroutine exception handler that logs each uncaught exception it receives through Timber as an
 * error, registered under the standard CoroutineExceptionHandler key.
 */
package ru.telvolin.mtstv.screensaver.impl.ui

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import timber.log.Timber

internal class LoggingExceptionHandler : CoroutineExceptionHandler {
    override val key: CoroutineContext.Key<*> = CoroutineExceptionHandler

    override fun handleException(context: CoroutineContext, exception: Throwable) {
        Timber.e(exception)
    }
}
