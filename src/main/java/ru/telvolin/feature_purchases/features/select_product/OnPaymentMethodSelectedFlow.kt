/*
 * Filters the store's label stream down to OnPaymentMethodSelected, re-emitting each matching
 * label in its original order and dropping every other label type; every collect of this flow
 * collects upstream again.
 */
package ru.telvolin.feature_purchases.features.select_product

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import ru.telvolin.feature_purchases.features.select_product.SelectProductStore.Label
import ru.telvolin.feature_purchases.features.select_product.SelectProductStore.Label.SelectPaymentMethodLabel.OnPaymentMethodSelected

class OnPaymentMethodSelectedFlow(
    private val upstream: Flow<Label>
) : Flow<OnPaymentMethodSelected> {
    override suspend fun collect(collector: FlowCollector<OnPaymentMethodSelected>) {
        upstream.collect {
            if (it is OnPaymentMethodSelected) {
                collector.emit(it)
            }
        }
    }
}
