package ru.telvolin.feature_purchases.ui.select_product.views.models

import ru.telvolin.mtstv.huawei.api.data.entity.purchase.PricedProductDom

/** An item of the product list: one product, or a group of products opened as a list of its own. */
sealed interface PurchaseProduct {
    val id: String
    val name: String

    interface ProductsGroup : PurchaseProduct

    /** One product with the price parameters it is shown with. */
    data class PurchaseProductItem(
        val product: PricedProductDom,
        val hasTrial: Boolean = product.hasTrials,
        val useCashback: Boolean = false,
        val cashbackAmount: Int = 0,
    ) : PurchaseProduct {
        override val id: String get() = product.id
        override val name: String get() = product.name
    }

    /** The top level of the list, the group selected when no other is open. */
    object RootProductsGroup : ProductsGroup {
        override val id: String = "root"
        override val name: String = ""
    }
}
