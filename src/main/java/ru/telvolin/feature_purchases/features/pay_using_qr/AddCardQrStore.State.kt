package ru.telvolin.feature_purchases.features.pay_using_qr

import ru.telvolin.feature_purchases.features.purchase_product.models.PurchaseParams

/**
 * remainingSeconds and qrLink stay null until their first matching Msg arrives.
 */
internal data class State(
    val purchaseParams: PurchaseParams,
    val remainingSeconds: Int?,
    val qrLink: String?,
)
