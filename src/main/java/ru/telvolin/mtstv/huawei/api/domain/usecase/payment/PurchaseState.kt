package ru.telvolin.mtstv.huawei.api.domain.usecase.payment

import ru.telvolin.mtstv.huawei.api.data.entity.purchase.PricedProductDom

/**
 * Every state carries the id it concerns, so callers can read id without matching on the subtype.
 */
sealed class PurchaseState(open val id: String) {
    data class NoContent(override val id: String) : PurchaseState(id)
    data class Purchased(override val id: String) : PurchaseState(id)
    data class FinBlocked(override val id: String) : PurchaseState(id)

    /**
     * Not bought yet: [pricedProducts] are the ways to buy it, [preselectedProduct] the one the
     * purchase button buys at once.
     */
    data class NotPurchased(
        val localId: String,
        val pricedProducts: List<PricedProductDom>,
        val preselectedProduct: PricedProductDom,
    ) : PurchaseState(localId) {
        val instantProduct: PricedProductDom get() = preselectedProduct
    }
}
