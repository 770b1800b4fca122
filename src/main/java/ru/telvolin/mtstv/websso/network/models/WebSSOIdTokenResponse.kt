package ru.telvolin.mtstv.websso.network.models

/** The session exchange answer: jsonp.session.token is the id token. */
data class WebSSOIdTokenResponse(
    val jsonp: Jsonp
) {
    data class Jsonp(val session: Session)

    data class Session(val token: String)
}
