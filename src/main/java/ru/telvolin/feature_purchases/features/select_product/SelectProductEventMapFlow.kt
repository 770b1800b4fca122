package ru.telvolin.feature_purchases.features.select_product

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import ru.telvolin.feature_purchases.features.select_product.SelectProductStore.Intent

class SelectProductEventMapFlow(
    private val upstream: Flow<SelectProductView.Event>,
    private val callee: (SelectProductView.Event) -> Intent?
) : Flow<Intent> {
    /**
     * Функция маппинга принимает входящий эвент [SelectProductView.Event] и если в результате
     * получили [Intent] то отправляем его в поток
     */
    override suspend fun collect(collector: FlowCollector<Intent>) {
        // Emission runs inside upstream's collect with no buffering, so a slow collector holds
        // back the next view event.
        upstream.collect {
            callee.invoke(it)?.also {
                collector.emit(it)
            }
        }
    }
}
