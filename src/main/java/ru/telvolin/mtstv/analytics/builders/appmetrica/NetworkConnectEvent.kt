package ru.telvolin.mtstv.analytics.builders.appmetrica

import ru.telvolin.mtstv.analytics.EventBuilder

/** "network_connect": the network is back after an error on [screen]. */
class NetworkConnectEvent(
    screen: String,
) : EventBuilder("network_connect") {
    init {
        appendIfNotNull(
            mapOf(
                "screen" to screen,
            )
        )
    }
}
