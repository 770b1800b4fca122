/*
 * Keeps one cached successful result per instance. Under a mutex, it returns that result when the
 * new parameter matches by paramEquals and the result is within timeout. Otherwise super.invoke
 * runs, and its result either replaces the cache or clears it. Concurrent callers queue on the
 * mutex instead of starting duplicate calls.
 */
package ru.elsavo.common_api.dom

import java.util.concurrent.TimeUnit
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import timber.log.Timber

/**
 * UseCase that caches its last successful result and returns it for a matching parameter
 *
 * @param timeout - cache lifetime, 0 by default
 * @param timeUnit - units of [timeout], seconds by default
 */
@Suppress("MemberVisibilityCanBePrivate")
abstract class CoroutineCachedUseCase<P, R>(
    private val timeout: Long = 0,
    private val timeUnit: TimeUnit = TimeUnit.SECONDS
) : BaseCoroutineUseCase<P, R>() {

    private var cachedResult: Result<R>? = null
    private var cachedParam: P? = null
    private var successTime = 0L
    private val mutex = Mutex()

    override suspend fun invoke(params: P): Result<R> {
        Timber.tag("CoroutineCachedUseCase").d("Use CachedUseCase instance:" + this::class.simpleName + " with param " + params)
        mutex.withLock {
            val cachedResult = cachedResult
            if (cachedResult != null) {
                val cachedParam = cachedParam
                // A null cached parameter never matches, so after a success with a null parameter
                // the next call always runs again.
                if (cachedParam != null && paramEquals(params, cachedParam)) {
                    // With the default timeout of 0, a hit needs the same millisecond as the
                    // stored success; with 5 seconds, up to 5000 ms qualifies.
                    val isActual = System.currentTimeMillis() - successTime <= timeUnit.toMillis(timeout)
                    if (isActual) {
                        return cachedResult
                    }
                }
            }
            val result = super.invoke(params)
            if (result.isSuccess) {
                successTime = System.currentTimeMillis()
                this.cachedResult = result
                this.cachedParam = params
            } else {
                // A failure also discards the older entry, so the next call runs again.
                clearCache()
            }
            return result
        }
    }

    open fun paramEquals(param: P, cachedParam: P): Boolean {
        return param == cachedParam
    }

    fun clearCache() {
        successTime = 0
        cachedResult = null
        cachedParam = null
    }
}
