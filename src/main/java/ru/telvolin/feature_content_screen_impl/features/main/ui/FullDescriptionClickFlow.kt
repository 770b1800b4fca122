/*
 * Turns every Unit emitted by the upstream flow into a HandleFullDescriptionClicked intent. It
 * emits once per upstream value, in the collector's coroutine.
 */
package ru.telvolin.feature_content_screen_impl.features.main.ui

import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import ru.telvolin.feature_content_screen_impl.features.main.ContentScreenIntent

internal class FullDescriptionClickFlow(
    private val upstream: Flow<Unit>,
) : Flow<ContentScreenIntent.HandleFullDescriptionClicked> {

    @InternalCoroutinesApi
    override suspend fun collect(
        collector: FlowCollector<ContentScreenIntent.HandleFullDescriptionClicked>
    ) {
        // The upstream value is ignored. Each emission hands downstream the same intent reference,
        // so two clicks give two identical emissions.
        upstream.collect { value ->
            val data = ContentScreenIntent.HandleFullDescriptionClicked
            collector.emit(data)
        }
    }
}
