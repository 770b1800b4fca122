/*
 * Immutable value describing one offer with its prices, period, trial days, voucher state and
 * promo-code message.
 */
package ru.telvolin.mtstv.products.api.models

import ru.telvolin.mtstv.products.api.models.enums.PeriodType
import ru.telvolin.mtstv.products.api.models.enums.Resolution
import ru.telvolin.mtstv.products.api.models.enums.VoucherStatus

/**
 * Resolutions, bonuses and promotion are nullable, so callers must handle their absence before
 * reading them.
 */
data class Offer(
    val id: Int,
    val gid: String,
    val name: String,
    val tarrifQuantity: PeriodType,
    val tariffPeriod: Int,
    val trialDays: Int,
    val price: Int,
    val discountPrice: Int,
    val pricePerMonth: Int,
    val resolution: List<Resolution>?,
    val bonuses: List<Bonus>?,
    val promotion: Promotion?,
    val voucherStatus: VoucherStatus,
    val promoCodeMessage: String
)
