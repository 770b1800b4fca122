package ru.telvolin.mtstv.mtstv_mts_payment_common_domain.providers

/** The WebSSO id token (the user's token at the payments backend) and the subscriber id it names. */
interface WebSSOIdProvider {
    suspend fun getIdToken(): String

    fun getSubscriberId(): String

    /** Forgets the cached token, so the next call asks for a fresh one. */
    fun clear()
}
