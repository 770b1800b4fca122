/*
 * Request model holding a loyalty amount, which defaults to zero.
 */
package ru.telvolin.mtstv.mtstv_mts_payment_common_api.api.models.requests

data class LoyaltyProcess(
    val amount: Int = 0
)
