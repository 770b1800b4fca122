/*
 * Holds three required, non-null strings that identify a payment gateway; equality compares all
 * three.
 */
package ru.telvolin.mtstv.mtstv_mts_payment_common_domain.models

data class PaymentGateway(
    val protocolVersion: String,
    val gatewayMerchantId: String,
    val gateway: String
)
