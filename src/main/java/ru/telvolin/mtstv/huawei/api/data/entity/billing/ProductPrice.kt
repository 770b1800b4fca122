package ru.telvolin.mtstv.huawei.api.data.entity.billing

/**
 * Price of a product for the subscriber, in kopeikas: [price] without and [discountPrice] with the
 * discounts (a promo code's voucher [voucherId], a [promotion]); trial days and bonus services come with it.
 */
data class ProductPrice(
    val productId: String,
    val price: Int,
    val discountPrice: Int,
    val voucherId: String? = null,
    val promotion: Promotion? = null,
    val trialDays: Int? = null,
    val bonuses: List<SubscriptionBonus>? = null,
) {
    fun hasTrialDays(): Boolean = (trialDays ?: 0) > 0
}
