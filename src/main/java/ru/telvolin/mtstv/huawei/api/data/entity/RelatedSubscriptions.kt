package ru.telvolin.mtstv.huawei.api.data.entity

import ru.telvolin.mtstv.huawei.api.data.entity.billing.Subscription
import ru.telvolin.mtstv.huawei.api.data.entity.purchase.PricedProductDom

/** How buying [productToPurchase] relates to the subscriptions the user already has. */
sealed class RelatedSubscriptions {

    abstract val productToPurchase: PricedProductDom

    /** Nothing conflicts: the product can be bought as is. */
    data class Allowed(override val productToPurchase: PricedProductDom) : RelatedSubscriptions()

    /** The product can't be bought while [relatedProducts] are active. */
    data class Blocked(
        val forbiddenProduct: PricedProductDom,
        val relatedProducts: List<PricedProductDom>,
        val alternatives: List<PricedProductDom>,
    ) : RelatedSubscriptions() {
        override val productToPurchase: PricedProductDom get() = forbiddenProduct

        /** The active products that block the purchase (the use case builds them as [relatedProducts]). */
        val blockingProducts: List<PricedProductDom> get() = relatedProducts
    }

    data class BlockedWithAlternatives(
        override val productToPurchase: PricedProductDom,
        val blockingProducts: List<PricedProductDom>,
        val alternativeProducts: List<PricedProductDom>,
    ) : RelatedSubscriptions()

    /** Buying cancels [subscriptionsToCancel] automatically. */
    data class AllowedAutoCancel(
        override val productToPurchase: PricedProductDom,
        val productsToCancel: List<PricedProductDom>,
        val subscriptionsToCancel: List<Subscription>,
    ) : RelatedSubscriptions()

    /** Some conflicting subscriptions must be cancelled by the user first. */
    data class AllowedManuallyCancel(
        override val productToPurchase: PricedProductDom,
        val productsToAutoCancel: List<PricedProductDom>,
        val subscriptionsToAutoCancel: List<Subscription>,
        val productsToManuallyCancel: List<PricedProductDom>,
        val subscriptionsToManuallyCancel: List<Subscription>,
    ) : RelatedSubscriptions()
}
