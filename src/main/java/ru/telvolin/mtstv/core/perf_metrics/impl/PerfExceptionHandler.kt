/*
 * Supplies a coroutine context element that logs, at error level through Timber, exceptions no
 * coroutine caught.
 */
package ru.telvolin.mtstv.core.perf_metrics.impl

import kotlinx.coroutines.CoroutineExceptionHandler

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

import timber.log.Timber

/**
 * Логирует необработанные исключения корутин [PerformancePointVisorImpl]
 */
internal class PerfExceptionHandler :
    AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {

    /**
     * Only logs the throwable; it neither rethrows it nor restarts anything.
     */
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        Timber.e(exception)
    }
}
