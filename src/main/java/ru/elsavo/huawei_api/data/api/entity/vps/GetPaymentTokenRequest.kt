/*
 * Payment token request data; program and promo code may be null.
 */
package ru.elsavo.huawei_api.data.api.entity.vps

class GetPaymentTokenRequest(
    val productId: String,
    val programId: String?,
    val price: Int,
    val clientTerminalId: String,
    val promoCode: String? = null
)
