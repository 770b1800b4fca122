/*
 * Routes uncaught exceptions from the executor's coroutines to its onCommonError, running it on
 * the main scope.
 */
package ru.telvolin.mtstv.common.mvi

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch

internal class ExceptionHandler(private val executor: BaseFeatureExecutor<*, *, *, *, *>) :
    AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        // Relaunching on mainScope puts the error callback on the main dispatcher, even when the
        // failure came from the background scope.
        executor.mainScope.launch {
            executor.onCommonError(exception)
        }
    }
}
