/*
 * Holds a product to purchase together with the products and subscriptions listed for cancelling,
 * as one RelatedSubscriptions case.
 */
package ru.telvolin.mtstv.huawei.api.data.entity

import ru.telvolin.mtstv.huawei.api.data.entity.billing.Subscription
import ru.telvolin.mtstv.huawei.api.data.entity.purchase.PricedProductDom

data class AllowedAutoCancel(
    override val productToPurchase: PricedProductDom,
    val productsToCancel: List<PricedProductDom>,
    val subscriptionsToCancel: List<Subscription>
) : RelatedSubscriptions()
