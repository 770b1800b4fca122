/*
 * Builds authorization_error from five non-null strings, so every key is always sent, with Russian
 * values transliterated.
 */
package ru.telvolin.mtstv.analytics.builders.appmetrica

import ru.telvolin.mtstv.analytics.EventBuilder

/** "authorization_error": A sign-in attempt that failed, with the error text. */
class AuthErrorEventBuilder(
    authSessionId: String,
    errorText: String,
    authCaseType: String,
    authType: String,
    screenName: String,
) : EventBuilder("authorization_error") {
    init {
        // Keys are sent in the order listed here, because both mapOf and the builder's map keep
        // insertion order.
        appendIfNotNull(
            mapOf(
                "auth_session_id" to authSessionId,
                "error_text" to errorText,
                "login_method" to authCaseType,
                "auth_type" to authType,
                "screen" to screenName,
            )
        )
    }
}
