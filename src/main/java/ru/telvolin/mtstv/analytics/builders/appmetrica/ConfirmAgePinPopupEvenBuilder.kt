package ru.telvolin.mtstv.analytics.builders.appmetrica

import ru.telvolin.mtstv.analytics.EventBuilder

/** "confirm_age_pin_popup": the age PIN was entered on [screen]. */
class ConfirmAgePinPopupEvenBuilder(
    screen: String,
) : EventBuilder("confirm_age_pin_popup") {
    init {
        appendIfNotNull(
            mapOf(
                "screen" to screen,
            )
        )
    }
}
