/*
 * Wraps an event flow as a cold flow of effects. Each collect call re-collects upstream through a
 * new ContentEventCollector, so events that callee maps to null never reach the collector.
 */
package ru.telvolin.feature_content_screen_impl.features.main.ui

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import ru.telvolin.feature_content_screen_impl.features.main.ContentScreenIntent as ContentScreenEffect

internal class ContentEventFlow(
    private val upstream: Flow<ContentScreenView.Event>,
    private val callee: Function1<ContentScreenView.Event, ContentScreenEffect?>
) : Flow<ContentScreenEffect> {

    override suspend fun collect(collector: FlowCollector<ContentScreenEffect>) {
        upstream.collect(ContentEventCollector(collector, callee))
    }
}
