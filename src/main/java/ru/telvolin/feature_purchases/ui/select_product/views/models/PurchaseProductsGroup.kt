/*
 * Groups purchase product items under one id and title, keeping the cheapest item apart; the title
 * also serves as the group's name.
 */
package ru.telvolin.feature_purchases.ui.select_product.views.models

internal data class PurchaseProductsGroup(
    override val id: String,
    val title: String,
    val cheapestProductItem: PurchaseProduct.PurchaseProductItem,
    val products: List<PurchaseProduct.PurchaseProductItem>,
) : PurchaseProduct.ProductsGroup {
    override val name: String
        get() = title
}
