/*
 * Passes to the downstream collector only values equal to the configured binder state and drops
 * the rest.
 */
package ru.evlatix.services.published.deviceinfo.utils

import kotlinx.coroutines.flow.FlowCollector
import ru.evlatix.common.binderhelper.entities.BinderState

internal class RepeatOnStateFilterCollector<T>(
    private val downstream: FlowCollector<T>,
    private val binderState: BinderState,
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // Each value must be a BinderState, otherwise this cast throws.
        if (value as BinderState == binderState) {
            downstream.emit(value)
        }
    }
}
