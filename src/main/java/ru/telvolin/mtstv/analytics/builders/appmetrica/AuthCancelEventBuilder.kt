/*
 * Builds authorization_cancel; the referer key is sent only when referer is non-null, and
 * transliteration stays on for the values.
 */
package ru.telvolin.mtstv.analytics.builders.appmetrica

import ru.telvolin.mtstv.analytics.EventBuilder

/** "authorization_cancel": a sign-in of [authType] was left without finishing. */
class AuthCancelEventBuilder(
    authCaseType: String,
    authType: String,
    referer: String?,
) : EventBuilder("authorization_cancel") {
    init {
        appendIfNotNull(
            mapOf(
                "auth_case" to authCaseType,
                "login_method" to authType,
                "referer" to referer,
            )
        )
    }
}
