package ru.telvolin.mtstv.analytics.builders

import ru.telvolin.mtstv.analytics.EventBuilder
import ru.telvolin.mtstv.analytics.builders.appmetrica.NetworkErrorEvent
import ru.telvolin.mtstv.analytics.service.AnalyticService

/** Events that can't be sent yet (e.g. while the network is down) and wait for a later flush. */
interface PendingEvents

/** Keeps the waiting events in order; the owner sends them through [analyticService] and clears them. */
class PendingEventsImpl(val analyticService: AnalyticService) : PendingEvents {

    val pendingEventsList: MutableList<EventBuilder> = mutableListOf()

    /** True while a network error waits to be reported. */
    fun hasNetworkError(): Boolean = pendingEventsList.any { it is NetworkErrorEvent }
}
