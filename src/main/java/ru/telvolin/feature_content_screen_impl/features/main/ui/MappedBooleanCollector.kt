/*
 * Passes each received Boolean to callee and emits callee's result, of any type, to the wrapped
 * collector.
 */
package ru.telvolin.feature_content_screen_impl.features.main.ui

import kotlinx.coroutines.flow.FlowCollector

class MappedBooleanCollector(private val collector: FlowCollector<Any?>, private val callee: (Boolean) -> Any?) :
    FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        collector.emit(callee(value))
    }
}
