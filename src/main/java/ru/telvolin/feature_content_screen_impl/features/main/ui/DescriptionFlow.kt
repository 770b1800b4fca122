/*
 * Cold flow that turns each upstream VodMeta into DescriptionData by collecting the upstream
 * through a DescriptionCollector wrapped around the downstream collector.
 */
package ru.telvolin.feature_content_screen_impl.features.main.ui

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import ru.telvolin.feature_content_screen_impl.features.description.DescriptionData
import ru.telvolin.mgw_content_api.models.VodMeta

internal class DescriptionFlow(private val flow: Flow<VodMeta>) : Flow<DescriptionData> {
    override suspend fun collect(collector: FlowCollector<DescriptionData>) {
        // Each call to collect starts a separate collection of the upstream flow.
        flow.collect(
            DescriptionCollector(collector = collector)
        )
    }
}
