package ru.telvolin.mtstv.mtstv_mts_payment_common_tvh_adapter.api.entities.requests

/** Opens a payment session for a product; prices in kopeikas. */
data class CreateSessionRequest(
    val price: Int,
    val discountPrice: Int?,
    val billingId: String,
    val branchId: String,
    val promocode: String?,
    val support3ds: Boolean,
    val confirmationType: String?,
)

/** Wraps [redirectUri] into a link that opens it signed in with [accessToken]. */
data class CreateSeamlessTransitionRequest(
    val redirectUri: String,
    val accessToken: String,
)
