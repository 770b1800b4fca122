/*
 * A flow of mapped view events. Each collect call collects upstream once through a new
 * DescriptionEventCollector, which drops null results from callee.
 */
package ru.telvolin.feature_content_screen_impl.features.description

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

private class DescriptionEventFlow(
    private val upstream: Flow<DescriptionView.Event>,
    private val callee: (DescriptionView.Event) -> Any?
) : Flow<Any> {

    override suspend fun collect(collector: FlowCollector<Any>) {
        upstream.collect(DescriptionEventCollector(collector, callee))
    }
}
