/*
 * Same shape as ContentProductsRequest, but names a product by productId instead of contentCode.
 */
package ru.telvolin.mtstv.products.impl.data.requests

import kotlinx.serialization.Serializable

@Serializable
data class ProductByIdRequest(
    val productId: String,
    val contentType: String,
    val paymentType: PaymentTypeRequest?,
    val promocode: String?
)
