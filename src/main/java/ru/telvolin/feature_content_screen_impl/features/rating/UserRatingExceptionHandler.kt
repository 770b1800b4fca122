/*
 * A coroutine exception handler that logs uncaught coroutine failures through Timber and does
 * nothing else; the caller supplies the context key.
 */
package ru.telvolin.feature_content_screen_impl.features.rating

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import timber.log.Timber

class UserRatingExceptionHandler(
    key: CoroutineExceptionHandler.Key,
) : AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
    public override fun handleException(
        context: CoroutineContext,
        exception: Throwable,
    ) {
        // The context is ignored, so a failure does not change any store state.
        Timber.e(exception)
    }
}
