package ru.telvolin.feature_purchases.domain.repositories

import ru.telvolin.feature_purchases.domain.RelatedSubscriptionWrap

/** Confirmation texts the backend forms for buying a product, with the subscriptions it blocks or cancels. */
interface PurchaseTextFormerRepository {
    suspend fun getRelatedSubscriptions(
        addRenewSubscriptionLoyaltyPercent: Int,
        useCashback: Boolean,
        nowDate: String,
        paymentMode: PaymentMode?,
        paymentSystem: PaymentSystem?,
        paymentSource: PaymentSource?,
        productId: String,
        promocode: String?,
    ): RelatedSubscriptionWrap
}
