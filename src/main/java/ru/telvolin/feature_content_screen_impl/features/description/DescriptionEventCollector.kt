/*
 * Sits between view events and an intent collector: callee maps each event, and only non-null
 * results are passed downstream, so callee can drop an event by returning null.
 */
package ru.telvolin.feature_content_screen_impl.features.description

import kotlinx.coroutines.flow.FlowCollector

internal class DescriptionEventCollector(
    private val collector: FlowCollector<Any>,
    private val callee: (DescriptionView.Event) -> Any?
) : FlowCollector<DescriptionView.Event> {

    override suspend fun emit(value: DescriptionView.Event) {
        val intent = callee(value)
        if (intent != null)
            collector.emit(intent)
    }
}
