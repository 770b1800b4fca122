package ru.telvolin.mtstv.mtstv_mts_payment_common_tvh_adapter.providers

/** The Authorization header value ("Bearer <TV house token>") of the money adapter requests. */
interface TvhAccessTokenProvider {
    suspend fun getAuthHeaderValue(): String
}
