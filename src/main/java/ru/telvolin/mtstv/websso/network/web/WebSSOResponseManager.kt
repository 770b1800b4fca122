package ru.telvolin.mtstv.websso.network.web

import ru.telvolin.mtstv.websso.network.models.WebSSOResponse

/** Keeps the step of the sign-in chain in progress, and the tokens it produced. */
interface WebSSOResponseManager {

    fun clearData()

    fun getWebResponse(): WebSSOResponse?

    fun setWebResponse(response: WebSSOResponse)

    /** Remembers the session [token] got for [providerId] in the chain [authId]. */
    fun saveTokens(token: String, providerId: String?, authId: String)
}

/** A session token of the chain, as the sign-in answer gives it. */
typealias TokenResponse = String
