package ru.telvolin.mtstv.mtstv_mts_payment_common_domain.repositories

/** The TV house money adapter: opens payment sessions and issues the WebSSO id token. */
interface TvhMoneyAdapterRepository {
    suspend fun createSession(
        price: Int,
        discountPrice: Int?,
        productId: String,
        programId: String,
        promocode: String?,
        support3ds: Boolean,
    ): String

    suspend fun getWebSSOIdToken(): String
}
