/*
 * A coroutine context element registered under the exception-handler key. Coroutines that carry it
 * send their uncaught exceptions to Timber as error logs.
 */
package ru.telvolin.mtstv.common.menu_screens.views_history

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import timber.log.Timber

internal class ViewsHistoryExceptionHandler(key: CoroutineExceptionHandler.Key) :
    AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        Timber.e(exception)
    }
}
