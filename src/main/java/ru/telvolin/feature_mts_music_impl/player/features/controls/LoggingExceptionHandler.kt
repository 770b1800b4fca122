/*
 * Logs any uncaught coroutine exception through Timber at error level and does nothing else.
 */
package ru.telvolin.feature_mts_music_impl.player.features.controls

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineExceptionHandler

import timber.log.Timber

internal class LoggingExceptionHandler : AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {

    /**
     * The executor's context uses this handler, so exceptions from its launched coroutines are
     * logged here.
     */
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        Timber.e(exception)
    }
}
