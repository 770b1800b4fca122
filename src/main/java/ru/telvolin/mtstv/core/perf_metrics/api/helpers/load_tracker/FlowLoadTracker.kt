/*
 * Deduplicates values passed to onLoad through a shared flow collected in scope, and runs
 * onLimitReached on the given dispatcher once loadLimit minus one distinct values have been seen.
 */
package ru.telvolin.mtstv.core.perf_metrics.api.helpers.load_tracker

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import ru.telvolin.mtstv.core.perf_metrics.api.loadTrackerDispatcher

internal class FlowLoadTracker(
    private val scope: CoroutineScope,
    private val loadLimit: Int,
    private val onLimitReached: suspend () -> Unit,
    dispatcher: CoroutineContext = loadTrackerDispatcher
) : LoadTracker {

    private val loadFlow = MutableSharedFlow<Any>()
    private val uniqueEmittedItems = hashSetOf<Any>()

    private val job = loadFlow
        .filter {
            val isUnique = uniqueEmittedItems.add(it)
            // Example with loadLimit 3: the second distinct value makes the size 2 and triggers
            // the callback; the third makes it 3 and is dropped, so the callback fires once.
            if (isUnique && uniqueEmittedItems.size == loadLimit) {
                false
            } else isUnique
        }
        .onEach {
            if (uniqueEmittedItems.size == loadLimit - 1) {
                onLimitReached()
            }
        }
        .flowOn(dispatcher)
        .launchIn(scope)

    override fun onLoad(value: Any) {
        // If tryEmit fails, a coroutine in scope emits the value with suspension instead.
        val success = loadFlow.tryEmit(value)
        if (!success) scope.launch { loadFlow.emit(value) }
    }

}
