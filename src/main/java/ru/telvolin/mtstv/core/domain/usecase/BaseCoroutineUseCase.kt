/*
 * Runs the subclass's run on the IO dispatcher, wraps the outcome in a KionResult and logs any
 * failure's stack trace.
 */
package ru.telvolin.mtstv.core.domain.usecase

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import ru.telvolin.mtstv.core.coroutines.DispatcherIo
import ru.telvolin.mtstv.core.log.DefaultLogger
import ru.telvolin.mtstv.core.log.defaultLogger

abstract class BaseCoroutineUseCase<in P, out R>(val logger: Lazy<DefaultLogger> = lazy { defaultLogger }) {
    val dispatcher = DispatcherIo(Dispatchers.IO)

    abstract suspend fun run(params: P): R

    // Failures are logged before wrapping, and KionResult's constructor then rethrows fatal ones
    // such as cancellation, so those still escape.
    suspend operator fun invoke(param: P): KionResult = withContext(dispatcher) {
        KionResult(runCatching { run(param) }.also {
            it.onFailure { e ->
                logger.value.e("${this::class.simpleName ?: ""}: . ${e.stackTraceToString()}")
            }
        })
    }
}
