/*
 * Fixes the parameter to Unit: invoke() and toFlow() pass Unit, and run(Unit) forwards to the
 * parameterless run that subclasses implement.
 */
package ru.elsavo.common_api.dom

import kotlinx.coroutines.flow.Flow

/**
 * Base useCase for useCase with no param
 */
abstract class NoArgBaseCoroutineUseCase<R> : BaseCoroutineUseCase<Unit, R>() {
    suspend operator fun invoke(): Result<R> {
        return invoke(Unit)
    }

    override suspend fun run(params: Unit): R {
        return run()
    }

    abstract suspend fun run(): R

    fun toFlow(): Flow<Result<R>> = toFlow(Unit)
}
