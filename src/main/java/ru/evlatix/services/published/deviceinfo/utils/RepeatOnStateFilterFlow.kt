/*
 * Wraps an upstream flow so that collecting it yields only values equal to the given binder state.
 */
package ru.evlatix.services.published.deviceinfo.utils

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import ru.evlatix.common.binderhelper.entities.BinderState

internal class RepeatOnStateFilterFlow<T>(
    private val upstream: Flow<T>,
    private val binderState: BinderState,
) : Flow<T> {
    override suspend fun collect(collector: FlowCollector<T>) {
        // Each collect call wraps its own collector, so the filtering applies separately to every
        // collection.
        upstream.collect(RepeatOnStateFilterCollector(collector, binderState))
    }
}
