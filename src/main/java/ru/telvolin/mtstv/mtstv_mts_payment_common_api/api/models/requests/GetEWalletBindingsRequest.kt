package ru.telvolin.mtstv.mtstv_mts_payment_common_api.api.models.requests

/** Identifies the payer: the WebSSO id [token] and the subscriber. */
data class GetEWalletBindingsRequest(
    val token: String,
    val subscriberId: String,
)
