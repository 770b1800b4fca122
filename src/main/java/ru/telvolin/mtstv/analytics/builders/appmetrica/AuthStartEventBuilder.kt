/*
 * Builds authorization_start from three non-null strings (the session id, login method and
 * screen); each is always sent.
 */
package ru.telvolin.mtstv.analytics.builders.appmetrica

import ru.telvolin.mtstv.analytics.EventBuilder

/** "authorization_start": A sign-in started. */
class AuthStartEventBuilder(
    authSessionID: String,
    loginMethod: String,
    screenName: String,
) : EventBuilder("authorization_start") {
    init {
        appendIfNotNull(
            mapOf(
                "auth_session_id" to authSessionID,
                "login_method" to loginMethod,
                "screen" to screenName,
            )
        )
    }
}
