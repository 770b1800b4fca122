/*
 * Serializable request naming content by code and type, plus an optional payment type and
 * promocode.
 */
package ru.telvolin.mtstv.products.impl.data.requests

import kotlinx.serialization.Serializable

@Serializable
data class ContentProductsRequest(
    val contentCode: String,
    val contentType: String,
    val paymentType: PaymentTypeRequest?,
    val promocode: String?
)
