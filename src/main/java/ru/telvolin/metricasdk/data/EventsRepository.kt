package ru.telvolin.metricasdk.data

import ru.telvolin.metricasdk.data.entity.Event
import ru.telvolin.metricasdk.data.entity.EventPackage

/** New events and the packages the event sender sends. */
interface EventsRepository {
    suspend fun addEvent(event: Event)
    suspend fun getPackage(): EventPackage
    suspend fun getSendingPackage(): EventPackage
    suspend fun moveSendingEventsToRetryStorage(eventPackage: EventPackage, triggerRetry: Boolean)
    suspend fun removeSendingEvents()
}
