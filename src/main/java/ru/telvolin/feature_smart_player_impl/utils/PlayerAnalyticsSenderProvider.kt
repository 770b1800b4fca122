/*
 * Adapts the player engine's analytics interface to the app's AppMetrica event sender. The sender
 * is fetched from the factory on every access, and null parameter values are dropped before
 * sending.
 */
package ru.telvolin.feature_smart_player_impl.utils

import ru.drateza.drateza_player_utils.analytics.PlayerAnalyticsSender
import ru.telvolin.mtstv.analytics.EventSender
import ru.telvolin.mtstv.analytics.EventSenderFactory
import ru.telvolin.mtstv.common.analytics.AnalyticsSendersFactoryImpl

/**
 * Sends the player engine's analytics events through the app's AppMetrica sender.
 */
class PlayerAnalyticsSenderProvider(
    private val eventSenderFactory: EventSenderFactory,
) : PlayerAnalyticsSender {

    /**
     * Works only when the factory is an AnalyticsSendersFactoryImpl; any other factory makes this
     * cast throw ClassCastException.
     */
    val appMetricaSender: EventSender get() = (eventSenderFactory as AnalyticsSendersFactoryImpl).appMetricaAnalyticSender

    override fun send(eventName: String, params: Map<String, *>) {
        // Null values are removed first, so the cast to Map<String, Any> matches the contents; for
        // example {a=1, b=null} is sent as {a=1}.
        @Suppress("UNCHECKED_CAST")
        appMetricaSender.send(eventName, params.filterValues { it != null } as Map<String, Any>)
    }
}
