/*
 * Flow that passes on only the SeriesMeta items of its upstream. If none arrive, the downstream
 * receives nothing and completes when the upstream does.
 */
package ru.telvolin.feature_content_screen_impl.features.main.ui

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import ru.telvolin.mgw_content_api.models.VodMeta

internal class SeriesFilterFlow(private val flow: Flow<VodMeta>) : Flow<VodMeta> {
    override suspend fun collect(collector: FlowCollector<VodMeta>) {
        flow.collect(
            SeriesFilterCollector(collector = collector)
        )
    }
}
