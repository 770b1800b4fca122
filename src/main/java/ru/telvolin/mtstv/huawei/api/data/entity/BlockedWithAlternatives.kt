/*
 * Pairs the product to purchase with lists of blocking products and alternative products, as a
 * RelatedSubscriptions case.
 */
package ru.telvolin.mtstv.huawei.api.data.entity

import ru.telvolin.mtstv.huawei.api.data.entity.purchase.PricedProductDom

data class BlockedWithAlternatives(
    override val productToPurchase: PricedProductDom,
    val blockingProducts: List<PricedProductDom>,
    val alternativeProducts: List<PricedProductDom>
) : RelatedSubscriptions()
