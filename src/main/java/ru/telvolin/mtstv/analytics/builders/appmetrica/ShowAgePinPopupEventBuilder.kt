package ru.telvolin.mtstv.analytics.builders.appmetrica

import ru.telvolin.mtstv.analytics.EventBuilder

/** "show_age_pin_popup": the age PIN popup was shown for the content in [eventParams]. */
class ShowAgePinPopupEventBuilder(
    eventParams: Map<String, String?>,
) : EventBuilder("show_age_pin_popup") {
    init {
        appendIfNotNull(
            mapOf(
                *eventParams.toList().toTypedArray(),
            )
        )
    }
}
