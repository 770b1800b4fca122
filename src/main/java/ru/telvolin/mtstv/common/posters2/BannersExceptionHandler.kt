/*
 * Coroutine exception handler that logs each uncaught exception through Timber.e and does nothing
 * else; its context key is passed in rather than fixed.
 */
package ru.telvolin.mtstv.common.posters2

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import timber.log.Timber

private class BannersExceptionHandler(key: CoroutineExceptionHandler.Key) : AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        Timber.e(exception);
    }
}
