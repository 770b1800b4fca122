/*
 * Handles a failed card payment for one product, and every class reports the error through
 * sendErrorEvent. Class 0 also posts it to liveErrorNotifier. Other classes post it unless its
 * message names a daily tariff, then drop the promocode and send the router back to the product's
 * key.
 */
package ru.telvolin.mtstv.common.purchase.vod

import ru.telvolin.feature_navigation_api.BackToKey
import ru.telvolin.mtstv.huawei.api.data.entity.purchase.PricedProductDom

class PayWithCardErrorLambda(
    private val model: VodPurchaseViewModel,
    private val product: PricedProductDom,
    private val classId: Int
): Function1<Any?, Any?> {

    override fun invoke(value: Any?) {
        when (classId) {
            // Both branches cast to Throwable, so any other value throws ClassCastException.
            0 -> this.invoke((value as Throwable))
            else -> this.invoke((value as Throwable))
        }
    }

    fun invoke(it: Throwable) {
        when (classId) {
            0 -> {
                model.liveErrorNotifier.postValue(it)
                model.sendErrorEvent(product, it.toString())
            }
            else -> {
                val message = it.message
                // A message naming a daily tariff period is not shown to the user; a null one is.
                if (message?.contains("tariffPeriod=DAILY") != true) {
                    model.liveErrorNotifier.postValue(it)
                }
                model.sendErrorEvent(product, it.toString())
                model.removePromocode()
                model.router.backToKey(BackToKey(model.productDetails.id))
            }
        }
    }
}
