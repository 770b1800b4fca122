/*
 * Helpers that adapt RxJava-style operator names and sources to Kotlin coroutine Flow, so callers
 * can chain doOnNext, a TimeUnit-based debounce and conversion from an ObservableSource. It also
 * offers a transformer that keeps only successful request results and unwraps their values, and a
 * logging action that does nothing.
 */
package ru.valvonex.mapi

import io.reactivex.rxjava3.core.ObservableSource
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.rx3.asFlow
import ru.valvonex.mapi.result.RequestResult
import ru.valvonex.mapi.result.SuccessResult

public object FlowUtils {

    fun <T : Any> Flow<T>.doOnNext(block: suspend (T) -> Unit): Flow<T> {
        return onEach(block)
    }

    // Event logging is switched off: the returned action does nothing
    @JvmStatic
    fun <T> logFlow(): suspend (T) -> Unit {
        return {}
    }

    /**
     * Converts the duration to milliseconds, so 2 with SECONDS becomes debounce(2000).
     */
    fun <T : Any> Flow<T>.debounce(
        duration: Long,
        unit: TimeUnit,
    ): Flow<T> = debounce(unit.toMillis(duration))

    fun <T : Any> filterAndMapNotNull(): (Flow<RequestResult<T>>) -> Flow<T> = { downstream ->
        downstream
            .filter { it is SuccessResult<*> }
            .map { it.get()!! }
    }

    fun <T : Any> ObservableSource<T>.toFlow(): Flow<T> {
        return asFlow()
    }

}
