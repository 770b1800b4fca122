package ru.telvolin.mtstv.mtstv_mts_payment_common_tvh_adapter.api.entities.exceptions

/** The money adapter refused a session (HTTP 409): the product may not be bought now. */
class BlockedProductException(
    val productId: String,
    val code: Int,
    override val message: String,
) : RuntimeException(message)
