/*
 * Records a new account's sign-up method, auth type and screen.
 */
package ru.telvolin.mtstv.analytics.builders.appmetrica

import ru.telvolin.mtstv.analytics.EventBuilder

/** "registration": A new account registered at sign-in. */
class RegistrationEventBuilder(
    loginMethod: String,
    authType: String,
    screenName: String,
) : EventBuilder("registration") {
    init {
        // The screenName parameter is sent under the key "screen", as in the other builders.
        appendIfNotNull(
            mapOf(
                "login_method" to loginMethod,
                "auth_type" to authType,
                "screen" to screenName,
            )
        )
    }
}
