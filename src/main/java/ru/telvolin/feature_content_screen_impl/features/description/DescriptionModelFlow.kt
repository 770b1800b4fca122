/*
 * A flow of view models built from store states. Each collect call collects upstream through a new
 * DescriptionModelCollector, so the mapping runs in the collecting coroutine.
 */
package ru.telvolin.feature_content_screen_impl.features.description

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class DescriptionModelFlow(
    private val upstream: Flow<DescriptionStore.State>,
    private val mapper: DescriptionStateMapper
) : Flow<DescriptionView.Model> {

    override suspend fun collect(collector: FlowCollector<DescriptionView.Model>) {
        upstream.collect(DescriptionModelCollector(collector, mapper))
    }
}
