/*
 * Value record of a promotion: its ids, discount type and value, and time-to-live type and value.
 */
package ru.telvolin.mtstv.products.api.models

import ru.telvolin.mtstv.products.api.models.enums.DiscountType
import ru.telvolin.mtstv.products.api.models.enums.PromoPeriodType

/**
 * The discount value is a Double, while the prices in Offer are Int.
 */
data class Promotion(
    val promotionId: Int,
    val campaingId: Int,
    val discountType: DiscountType,
    val discountValue: Double,
    val timeToLiveType: PromoPeriodType,
    val timeToLiveValue: Int,
)
