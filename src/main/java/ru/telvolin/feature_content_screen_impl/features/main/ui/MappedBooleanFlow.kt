/*
 * A cold flow that, on each collect, reads source through a MappedBooleanCollector, so every
 * Boolean arrives as callee's result.
 */
package ru.telvolin.feature_content_screen_impl.features.main.ui

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class MappedBooleanFlow(private val source: Flow<Boolean>, private val callee: (Boolean) -> Any?) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        source.collect(MappedBooleanCollector(collector, callee))
    }
}
