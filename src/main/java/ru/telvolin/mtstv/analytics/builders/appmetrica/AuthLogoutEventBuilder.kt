package ru.telvolin.mtstv.analytics.builders.appmetrica

import ru.telvolin.mtstv.analytics.EventBuilder

/** "authorization_logout": The user signed out; how they had signed in. */
class AuthLogoutEventBuilder(
    authCaseType: String,
    authType: String,
    screenName: String,
) : EventBuilder("authorization_logout") {
    init {
        appendIfNotNull(
            mapOf(
                "login_method" to authCaseType,
                "auth_type" to authType,
                "screen" to screenName,
            )
        )
    }
}
