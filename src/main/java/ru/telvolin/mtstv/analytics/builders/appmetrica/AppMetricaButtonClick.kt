/*
 * Builds the button_click event from three non-null texts, so every key is always sent.
 */
package ru.telvolin.mtstv.analytics.builders.appmetrica

import ru.telvolin.mtstv.analytics.EventBuilder

/** "button_click": A button pressed on a screen. */
class AppMetricaButtonClick(
    buttonText: String,
    buttonId: String,
    screen: String,
) : EventBuilder("button_click") {
    init {
        appendIfNotNull(
            mapOf(
                "button_text" to buttonText,
                "button_id" to buttonId,
                "screen" to screen,
            )
        )
    }
}
