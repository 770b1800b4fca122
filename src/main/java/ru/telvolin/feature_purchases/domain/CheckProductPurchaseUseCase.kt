package ru.telvolin.feature_purchases.domain

/** Polls the bought status after a payment by card or account until it shows the product bought. */
class CheckProductPurchaseUseCase(
    getPurchaseUseCase: GetProductPurchaseUseCase
) : CheckProductPurchaseBaseUseCase(getPurchaseUseCase) {
    // Seconds between the checks: the payment gateway usually confirms within half a minute.
    override suspend fun getCheckingIntervals(): LongArray = longArrayOf(2, 3, 5, 5, 5, 10, 10)
}
