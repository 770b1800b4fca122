package ru.telvolin.feature_content_screen_impl.features.main.ui

import kotlinx.coroutines.flow.FlowCollector

/**
 * Like [mapNotNull] but for operates with own [callee] which may return null value.
 */
internal class MapNotNullCollector(
    private val collector: FlowCollector<Any>,
    private val callee: (Unit) -> Any?
) : FlowCollector<Unit> {

    override suspend fun emit(value: Unit) {
        // A null result from callee is dropped, so that upstream value emits nothing downstream.
        callee(value)?.let {
            collector.emit(it)
        }
    }
}
