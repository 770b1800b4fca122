/*
 * Narrows the store's label stream to SelectProductLabel values, emitting each match in upstream
 * order and discarding the rest; each collect of this flow starts a fresh collection of upstream.
 */
package ru.telvolin.feature_purchases.features.select_product

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import ru.telvolin.feature_purchases.features.select_product.SelectProductStore.Label
import ru.telvolin.feature_purchases.features.select_product.SelectProductStore.Label.SelectProductLabel

class SelectProductLabelFlow(private val upstream: Flow<Label>) :
    Flow<SelectProductLabel> {
    override suspend fun collect(collector: FlowCollector<SelectProductLabel>) {
        upstream.collect {
            if (it is SelectProductLabel) {
                collector.emit(it)
            }
        }
    }
}
