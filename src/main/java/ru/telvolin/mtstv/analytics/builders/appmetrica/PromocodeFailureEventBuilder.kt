package ru.telvolin.mtstv.analytics.builders.appmetrica

import ru.telvolin.mtstv.analytics.EventBuilder
import ru.telvolin.mtstv.analytics.EventSenderFactory

class PromocodeFailureEventBuilder(
    screenName: String,
    promocode: String,
    errorMessage: String
) : EventBuilder("promocode_error") {
    /**
     * This block runs before the doNeedTransliteration initializer below, so any read of that
     * property during it sees false.
     */
    init {
        // lowercase() without a locale uses the invariant locale, unlike the Locale.getDefault()
        // calls in the playback events.
        appendIfNotNull(
            mapOf(
                "screen" to screenName,
                "promocode" to promocode,
                "error_message" to errorMessage.lowercase()
            )
        )
    }

    // Set only after the parameters above have been appended
    override val doNeedTransliteration: Boolean = true

    /**
     * The event goes only to the AppMetrica sender.
     */
    override fun getSenders(factory: EventSenderFactory) =
        listOf(factory.appMetricaAnalyticSender)
}
