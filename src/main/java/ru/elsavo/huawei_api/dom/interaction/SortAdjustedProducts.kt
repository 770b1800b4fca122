/*
 * Picks which purchase products to show and in what order. When the subscription button flag is on
 * and any product has the all-quality subscription type, only those products are returned.
 * Otherwise every product is sorted by a fixed chain of keys.
 */
package ru.elsavo.huawei_api.dom.interaction

import io.reactivex.Single
import ru.telvolin.mtstv.ab_features.core.api.ConfigParameterProvider
import ru.telvolin.mtstv.common.abtests.ConfigParameterProviderImpl
import ru.telvolin.mtstv.huawei.api.data.entity.purchase.FinalType
import ru.telvolin.mtstv.huawei.api.data.entity.purchase.PricedProductDom
import ru.elsavo.common_api.dom.SingleUseCase

class SortAdjustedProducts(private val configParameterProvider: ConfigParameterProvider) :
    SingleUseCase<List<PricedProductDom>, List<PricedProductDom>>() {

    /**
     * Single.just takes a ready value, so the flag is read when this method is called. For
     * example, with the flag on, [A all-quality, B other, C all-quality] gives [A, C] in input
     * order, unsorted.
     */
    override fun buildUseCaseObservable(param: List<PricedProductDom>) =
        Single.just((configParameterProvider as ConfigParameterProviderImpl).isSubscriptionButtonEnabled())
            .map { isSubscriptionButtonEnabled ->
                if (isSubscriptionButtonEnabled && param.any { it.finalType == FinalType.SUBSCRIBE_ALL_QUALITY }) param.filter { it.finalType == FinalType.SUBSCRIBE_ALL_QUALITY }
                else defaultSort(param)
            }

    companion object {
        /**
         * Sorts by type order ascending, then products with trials before those without, then
         * lower price, then shorter name. Because sortedWith is stable, ties keep their input
         * order.
         */
        private fun defaultSort(list: List<PricedProductDom>): List<PricedProductDom> =
            list.sortedWith(
                compareBy<PricedProductDom> { it.finalType.order }
                    .thenByDescending { it.hasTrials }
                    .thenBy { it.priceKopeikas }
                    .thenBy { it.name.length }
            )
    }
}
