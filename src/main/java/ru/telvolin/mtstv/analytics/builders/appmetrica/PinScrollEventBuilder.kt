package ru.telvolin.mtstv.analytics.builders.appmetrica

import ru.telvolin.mtstv.analytics.EventBuilder

/** "pin_button_scroll": the PIN picker moved on to figure [pinNumber] (1-based). */
class PinScrollEventBuilder(
    pinNumber: String,
) : EventBuilder("pin_button_scroll") {
    init {
        appendIfNotNull(
            mapOf(
                "pin_number" to pinNumber,
            )
        )
    }
}
