package ru.telvolin.mtstv.analytics.builders.appmetrica

import ru.telvolin.mtstv.analytics.EventBuilder

/** "sber_external_id_error": the Sber device id could not be read through [api]. */
class SberExternalIdErrorEventBuilder(
    api: String,
    errorMessage: String?,
) : EventBuilder("sber_external_id_error") {
    override val doNeedTransliteration: Boolean = false

    init {
        appendIfNotNull(
            mapOf(
                "api" to api,
                "error_message" to errorMessage,
            )
        )
    }
}
