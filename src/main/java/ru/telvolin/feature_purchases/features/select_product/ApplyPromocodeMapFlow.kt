/*
 * Turns each promocode-apply event from upstream into a store Intent through callee and emits it
 * downstream, in the same order; any event for which callee returns null is dropped, so one event
 * yields at most one Intent.
 */
package ru.telvolin.feature_purchases.features.select_product

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import ru.telvolin.feature_purchases.features.promocode.ApplyPromocodeView
import ru.telvolin.feature_purchases.features.select_product.SelectProductStore.Intent

class ApplyPromocodeMapFlow(
    private val upstream: Flow<ApplyPromocodeView.Event.ApplyPromocode>,
    private val callee: (ApplyPromocodeView.Event.ApplyPromocode) -> Intent?
) : Flow<Intent> {
    override suspend fun collect(collector: FlowCollector<Intent>) {
        upstream.collect {
            callee.invoke(it)?.also {
                collector.emit(it)
            }
        }
    }
}
