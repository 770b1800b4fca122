/*
 * Maps each payment-method selection event from the view to a store Intent through callee and
 * emits it; when callee returns null the event is silently dropped, so one event yields at most
 * one Intent, in upstream order.
 */
package ru.telvolin.feature_purchases.features.select_product

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import ru.telvolin.feature_purchases.features.select_payment_method.SelectPaymentMethodView
import ru.telvolin.feature_purchases.features.select_product.SelectProductStore.Intent

class OnPaymentMethodSelectedMapFlow(
    private val upstream: Flow<SelectPaymentMethodView.Event.OnPaymentMethodSelected>,
    private val callee: (SelectPaymentMethodView.Event.OnPaymentMethodSelected) -> Intent?
) : Flow<Intent> {
    override suspend fun collect(collector: FlowCollector<Intent>) {
        upstream.collect {
            callee.invoke(it)?.also {
                collector.emit(it)
            }
        }
    }
}
