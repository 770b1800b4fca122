/*
 * Passes on only PromocodeLabel values from the store's label stream, skipping every other label
 * type while keeping their order; each collect here starts a new collection of upstream.
 */
package ru.telvolin.feature_purchases.features.select_product

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import ru.telvolin.feature_purchases.features.select_product.SelectProductStore.Label
import ru.telvolin.feature_purchases.features.select_product.SelectProductStore.Label.PromocodeLabel

class PromocodeLabelFlow(private val upstream: Flow<Label>) : Flow<PromocodeLabel> {
    override suspend fun collect(collector: FlowCollector<PromocodeLabel>) {
        upstream.collect {
            if (it is PromocodeLabel) {
                collector.emit(it)
            }
        }
    }
}
