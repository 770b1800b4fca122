/*
 * Builds authorization_button_tap; the screen key is left out when screen is null.
 */
package ru.telvolin.mtstv.analytics.builders.appmetrica

import ru.telvolin.mtstv.analytics.EventBuilder

/** "authorization_button_tap": a button of the sign-in screen was pressed. */
class AuthButtonTapEventBuilder(
    buttonText: String,
    authType: String,
    screen: String?,
) : EventBuilder("authorization_button_tap") {
    /**
     * The button text is sent as shown on screen, without transliteration.
     */
    override val doNeedTransliteration: Boolean = false

    init {
        appendIfNotNull(
            mapOf(
                "button_text" to buttonText,
                "login_method" to authType,
                "screen" to screen,
            )
        )
    }
}
