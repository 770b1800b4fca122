package ru.telvolin.feature_content_screen_impl.features.main.ui

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Like [mapNotNull] but for operates with own [callee] which may return null value.
 */
internal class MapNotNullFlow(
    private val flow: Flow<Unit>,
    private val callee: (Unit) -> Any?
) : Flow<Any> {

    /**
     * Each collect starts a new upstream collection, and callee runs once per upstream Unit.
     */
    override suspend fun collect(collector: FlowCollector<Any>) {
        flow.collect(
            MapNotNullCollector(
                collector = collector,
                callee = callee
            )
        )
    }
}
