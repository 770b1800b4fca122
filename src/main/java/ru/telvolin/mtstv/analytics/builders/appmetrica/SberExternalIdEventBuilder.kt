/*
 * Records the device id read through the named API as two parameters.
 */
package ru.telvolin.mtstv.analytics.builders.appmetrica

import ru.telvolin.mtstv.analytics.EventBuilder

/** "sber_external_id": the Sber device id was read through [api]. */
class SberExternalIdEventBuilder(
    api: String,
    externalId: String?,
) : EventBuilder("sber_external_id") {
    override val doNeedTransliteration: Boolean = false

    init {
        // externalId is nullable, so a read that yields no id still sends its api.
        appendIfNotNull(
            mapOf(
                "api" to api,
                "external_id" to externalId,
            )
        )
    }
}
