/*
 * Builds support_click from the screen and the chosen contact's button id and text; all three are
 * always sent.
 */
package ru.telvolin.mtstv.analytics.builders.appmetrica

import ru.telvolin.mtstv.analytics.EventBuilder

/** "support_click": A support contact chosen. */
class AppMetricaSupportClick(
    screen: String,
    buttonId: String,
    buttonText: String,
) : EventBuilder("support_click") {
    init {
        appendIfNotNull(
            mapOf(
                "screen" to screen,
                "button_id" to buttonId,
                "button_text" to buttonText,
            )
        )
    }
}
