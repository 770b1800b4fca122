package ru.telvolin.mtstv.core.domain.usecase

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import ru.telvolin.mtstv.core.coroutines.DispatcherIo
import ru.telvolin.mtstv.core.log.DefaultLogger
import ru.telvolin.mtstv.core.log.defaultLogger

abstract class BaseCoroutineUseCase(val logger: Lazy<DefaultLogger> = lazy { defaultLogger }) {
    val dispatcher = DispatcherIo(Dispatchers.IO)

    abstract suspend fun run(param: Any?): Any?

    suspend operator fun invoke(param: Any?) = withContext(dispatcher) {
        // Failures are logged before KionResult sees them, so fatal or cancellation throwables are
        // logged and then rethrown rather than returned.
        KionResult(runCatching { run(param) }.also {
            it.onFailure { e ->
                logger.value.e("${this::class.simpleName ?: ""}: . ${e.stackTraceToString()}")
            }
        })
    }
}
