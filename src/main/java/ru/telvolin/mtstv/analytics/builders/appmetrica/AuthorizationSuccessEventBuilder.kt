/*
 * Builds authorization_success; its four non-null values are all sent and transliterated, under
 * the same auth_session_id key as the start event.
 */
package ru.telvolin.mtstv.analytics.builders.appmetrica

import ru.telvolin.mtstv.analytics.EventBuilder

/** "authorization_success": A sign-in that succeeded. */
class AuthorizationSuccessEventBuilder(
    authSessionID: String,
    loginMethod: String,
    authType: String,
    screenName: String,
) : EventBuilder("authorization_success") {
    init {
        appendIfNotNull(
            mapOf(
                "auth_session_id" to authSessionID,
                "login_method" to loginMethod,
                "auth_type" to authType,
                "screen" to screenName,
            )
        )
    }
}
