/*
 * Pairs the product to purchase with two separate groups of products and subscriptions, one for
 * automatic and one for manual cancelling, as a RelatedSubscriptions case.
 */
package ru.telvolin.mtstv.huawei.api.data.entity

import ru.telvolin.mtstv.huawei.api.data.entity.billing.Subscription
import ru.telvolin.mtstv.huawei.api.data.entity.purchase.PricedProductDom

data class AllowedManuallyCancel(
    override val productToPurchase: PricedProductDom,
    val productsToAutoCancel: List<PricedProductDom>,
    val subscriptionsToAutoCancel: List<Subscription>,
    val productsToManuallyCancel: List<PricedProductDom>,
    val subscriptionsToManuallyCancel: List<Subscription>
) : RelatedSubscriptions()
