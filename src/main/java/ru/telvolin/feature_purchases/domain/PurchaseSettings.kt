package ru.telvolin.feature_purchases.domain

import ru.telvolin.mtstv.checking.api.usecases.params.CheckBoughtStatusParams

/** What is paid: the product (offer), its program, the price in kopeks, spent cashback, promocode and payment tool. */
data class PurchaseSettings(
    val productId: String,
    val programId: String?,
    val price: Int,
    val loyalty: Int?,
    val promocode: String?,
    val bindRequestId: String?,
) {
    val offerId: String get() = productId

    /** The card binding to pay with; null pays from the account. */
    val paymentToolId: String? get() = bindRequestId
}

/** A payment and the check that confirms the content is bought afterwards. */
data class PurchasePaymentParams(
    val checkBoughtStatusParams: CheckBoughtStatusParams,
    val settings: PurchaseSettings,
) {
    val checkParams: CheckBoughtStatusParams get() = checkBoughtStatusParams
}
