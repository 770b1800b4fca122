/*
 * Adapts a collector of effects to accept view events: each event passes through callee, and only
 * non-null results are emitted downstream, so a null result drops the event.
 */
package ru.telvolin.feature_content_screen_impl.features.main.ui

import kotlinx.coroutines.flow.FlowCollector
import ru.telvolin.feature_content_screen_impl.features.main.ContentScreenIntent as ContentScreenEffect

internal class ContentEventCollector(
    private val downstream: FlowCollector<ContentScreenEffect>,
    private val callee: Function1<ContentScreenView.Event, ContentScreenEffect?>
) : FlowCollector<ContentScreenView.Event> {

    override suspend fun emit(value: ContentScreenView.Event) {
        callee(value)?.let {
            downstream.emit(it)
        }
    }
}
