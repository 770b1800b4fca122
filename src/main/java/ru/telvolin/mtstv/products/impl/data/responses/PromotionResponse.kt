/*
 * Serializable promotion record with all fields nullable, pairing discount and time-to-live type
 * strings with their numeric values.
 */
package ru.telvolin.mtstv.products.impl.data.responses

import kotlinx.serialization.Serializable

@Serializable
data class PromotionResponse(
    val promotionId: Int?,
    val campaingId: Int?,
    val discountType: String?,
    val discountValue: Double?,
    val timeToLiveType: String?,
    val timeToLiveValue: Int?,
)
