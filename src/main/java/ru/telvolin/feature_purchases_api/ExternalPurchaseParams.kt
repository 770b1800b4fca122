/*
 * Holds the inputs of one purchase as an immutable value. Only the product, the content type and
 * the cashback flag are required; the rest may be null.
 */
package ru.telvolin.feature_purchases_api

import ru.telvolin.feature_purchases_api.select_product.models.ProductDetails
import ru.telvolin.mtstv.huawei.api.data.entity.purchase.PricedProductDom

data class ExternalPurchaseParams(
    val product: PricedProductDom,
    val details: ProductDetails?,
    val contentType: ContentType,
    val paymentMethodParams: PaymentMethodParams?,
    val promocode: String?,
    val loyalty: Int?,
    val useCashback: Boolean,
    val productForCancel: List<String>? = null,
    val seasonNumber: Int? = null
)
