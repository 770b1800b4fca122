/*
 * Provides a coroutine context element that receives uncaught coroutine exceptions from any scope
 * it is installed in and logs them with Timber.
 */
package ru.telvolin.mtstv.common.media.tv

import kotlinx.coroutines.CoroutineExceptionHandler
import timber.log.Timber
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

/**
 * Logs uncaught coroutine exceptions under the view's class name.
 */
class TvPlayerWithControlsViewSpecialInlinedCoroutineExceptionHandler1(
    private val view: TvPlayerWithControlsView,
) : CoroutineExceptionHandler, AbstractCoroutineContextElement(CoroutineExceptionHandler) {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        // The tag is the view's runtime class name, so a subclass logs under its own name.
        Timber.tag(view::class.java.simpleName).e(exception)
    }
}
