/*
 * Forwards only values that are SeriesMeta and silently drops every other VodMeta. Forwarded items
 * keep their VodMeta static type.
 */
package ru.telvolin.feature_content_screen_impl.features.main.ui

import kotlinx.coroutines.flow.FlowCollector
import ru.telvolin.mgw_content_api.models.SeriesMeta
import ru.telvolin.mgw_content_api.models.VodMeta

internal class SeriesFilterCollector(private val collector: FlowCollector<VodMeta>) :
    FlowCollector<VodMeta> {
    override suspend fun emit(value: VodMeta) {
        if (value is SeriesMeta) {
            collector.emit(value)
        }
    }
}
