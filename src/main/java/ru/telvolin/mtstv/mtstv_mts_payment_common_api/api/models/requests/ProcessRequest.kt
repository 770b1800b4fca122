package ru.telvolin.mtstv.mtstv_mts_payment_common_api.api.models.requests

import ru.telvolin.mtstv.mtstv_mts_payment_common_domain.models.CardModel

/** Pays the session with a bound tool ([paymentToolId]) or a new [card]; [loyalty] comes off the cashback. */
data class ProcessRequest(
    val token: String,
    val subscriberId: String,
    val paymentToolId: String?,
    val card: CardModel?,
    val loyalty: LoyaltyProcess?,
)
