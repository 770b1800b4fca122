package ru.telvolin.feature_purchases.features.pay_using_qr

import ru.telvolin.feature_purchases.features.pay_using_qr.AddCardQrStore.Label

/**
 * isPremiumAvailable picks the premium or regular success screen; productId is forwarded.
 */
internal data class ProductPurchaseDone(
    val productId: String,
    val productDetailsId: String?,
    val isPremiumAvailable: Boolean
) : Label
