package ru.telvolin.mtstv.mtstv_mts_payment_common_domain.providers

import ru.telvolin.mtstv.mtstv_mts_payment_common_domain.models.SessionProductParams

/** The payment session of the TV house money adapter: one per product being paid. */
interface SessionInteractor {
    /** Opens a session for the product (closing any earlier one) and answers its id. */
    suspend fun createSession(params: SessionProductParams): String

    suspend fun deleteSession()
}
