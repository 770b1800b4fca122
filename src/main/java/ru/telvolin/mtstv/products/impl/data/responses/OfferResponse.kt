/*
 * Holds one offer decoded by kotlinx.serialization, with nested bonus and promotion responses;
 * only id and productGid are non-null.
 */
package ru.telvolin.mtstv.products.impl.data.responses

import kotlinx.serialization.Serializable

/**
 * JSON keys match property names exactly, including the tarrifQuantity spelling; by default,
 * nullable fields without defaults must still be present.
 */
@Serializable
data class OfferResponse(
	val id: Int,
	val productGid: String,
	val name: String?,
	val tarrifQuantity: String?,
	val tariffPeriod: Int?,
	val trialDays: Int?,
	val price: Int?,
	val discountPrice: Int?,
	val pricePerMonth: Int?,
	val resolution: List<String>?,
	val bonuses: List<BonusResponse>?,
	val promotion: PromotionResponse?,
	val voucherStatus: String?,
	val promoCodeMessage: String?,
)
