/*
 * Wraps each loaded DescriptionData in a HandleDescriptionLoaded intent and emits it to the intent
 * collector, one intent per item.
 */
package ru.telvolin.feature_content_screen_impl.features.description

import kotlinx.coroutines.flow.FlowCollector

private class LoadedDescriptionCollector(
    private val collector: FlowCollector<DescriptionStore.Intent>
) : FlowCollector<DescriptionData> {

    override suspend fun emit(value: DescriptionData) {
        collector.emit(DescriptionStore.Intent.HandleDescriptionLoaded(value))
    }
}
