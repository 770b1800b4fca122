/*
 * Payment system and optional source, nested as paymentType in both product requests.
 */
package ru.telvolin.mtstv.products.impl.data.requests

import kotlinx.serialization.Serializable

@Serializable
data class PaymentTypeRequest(
    val system: String,
    val source: String?
)
