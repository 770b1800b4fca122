/*
 * Runs a subclass's run on the dispatcher, which is IO unless overridden, and wraps its value or
 * thrown error in a Result.
 */
package ru.elsavo.common_api.dom

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.withContext

import timber.log.Timber

abstract class BaseCoroutineUseCase<P, R> : CoroutineUseCase {

    open val dispatcher: CoroutineDispatcher
        get() = Dispatchers.IO

    open fun toFlow(params: P): Flow<Result<R>> = flow { emit(invoke(params)) }

    /**
     * Errors are logged and returned in the Result rather than thrown. toFlow emits exactly this
     * one Result per collection.
     */
    open suspend operator fun invoke(params: P): Result<R> = withContext(dispatcher) {
        runCatching { run(params) }
            .onFailure { Timber.e(it) }
    }

    abstract suspend fun run(params: P): R
}
