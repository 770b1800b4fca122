package ru.telvolin.mtstv.analytics.builders.appmetrica

import ru.telvolin.mtstv.analytics.EventBuilder

/** "network_error": the internet check failed on [screen]; kept until the network is back. */
class NetworkErrorEvent(
    screen: String,
    error: String?,
    errorTime: Long,
    request: String,
) : EventBuilder("network_error") {
    override val doNeedTransliteration: Boolean = false

    init {
        appendIfNotNull(
            mapOf(
                "screen" to screen,
                "error_message" to error,
                "error_time" to errorTime,
                "request" to request,
            )
        )
    }
}
