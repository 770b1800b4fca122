package ru.elsavo.common_api.utils

import io.reactivex.Completable
import io.reactivex.Single
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.transform
import kotlinx.coroutines.rx2.await
import kotlinx.coroutines.rx2.rxSingle
import kotlinx.coroutines.withContext

/**
 * Cancellation of the calling coroutine is caught by runCatching as well and comes back as a
 * failure instead of propagating.
 */
suspend fun <T : Any> Single<T>.asResult(): Result<T> = kotlin.runCatching { this.await() }

suspend fun Completable.asResult(): Result<Unit> = kotlin.runCatching { this.await() }

fun <T : Any> coroutineAsSingle(block: suspend () -> T): Single<T> = rxSingle { block() }

/**
 *  @param startTimeMilliseconds время которое нужно прожечь
 *
 *  @param delayTimeMilliseconds как быстро будет выполняться `emit()`
 *
 *  Отрицательные значения заменяются на 0.</br>
 *</br>
 *  <b>Examples</b>:</br>
 *  `countDownTimerFlow(11, 1000).collect {` <b>11 10 9 8 7 6 5 4 3 2 1 0 0 0 0...</b> `}`</br>
 */
fun countDownTimerFlow(startTimeMilliseconds: Long, delayTimeMilliseconds: Long): Flow<Long> =
    generateSequence(startTimeMilliseconds - 1) { it - 1 }.asFlow()
        .onEach { delay(delayTimeMilliseconds) }
        .onStart { emit(startTimeMilliseconds) }
        .transform {
            // The sequence is infinite and keeps decreasing, so values are clamped; start 2 emits
            // 2, 1, 0, 0, 0..., one value per delay, never completing.
            emit(if (it < 0) 0L else it)
        }

/**
 * Отличается от `runCatching` тем, что можно указать scope, в котором будет исполняться код `block`.
 *
 * Исключает выполнение работы в scope, который был отменен заранее.
 *
 * Например: `runCatchingWithScope(presenterScope) { someBlock() }`
 */
suspend fun <T, R> T.runCatchingWithScope(scope: CoroutineScope, block: suspend T.() -> R): Result<R> =
    withContext(scope.coroutineContext) {
        // If the scope is already cancelled, withContext throws before this line, so that
        // exception escapes instead of becoming a Result.
        kotlin.runCatching { block(this@runCatchingWithScope) }
    }

/** The same, run in [context] (for example a [ru.elsavo.common_api.DispatcherIo]). */
suspend fun <T, R> T.runCatchingWithScope(context: kotlin.coroutines.CoroutineContext, block: suspend T.() -> R): Result<R> =
    withContext(context) { kotlin.runCatching { block(this@runCatchingWithScope) } }

/**
 * No Job is passed, so CoroutineScope adds a plain Job: one failing child cancels the whole scope.
 */
fun initDefaultScope(exHandler: (Throwable) -> Unit): CoroutineScope =
    CoroutineScope(CoroutineExceptionHandler { _, exception -> exHandler(exception) })
