package ru.telvolin.mtstv.analytics.builders.appmetrica

import ru.telvolin.mtstv.analytics.EventBuilder

/** "dont_ask_age_pin_popup": content was opened without the age PIN popup (the profile does not ask for it). */
class ShowDontAskAgePinPopupEventBuilDer(
    eventParams: Map<String, String?>,
) : EventBuilder("dont_ask_age_pin_popup") {
    init {
        appendIfNotNull(
            mapOf(
                *eventParams.toList().toTypedArray(),
            )
        )
    }
}
