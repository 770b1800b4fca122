/*
 * Persists SDK events and reads, counts or deletes them by delivery State; the overloads that take
 * a limit cap how many events are affected.
 */
package ru.telvolin.metricasdk.data

import ru.telvolin.metricasdk.data.entity.Event
import ru.telvolin.metricasdk.data.entity.State

/** Local store of events, filtered by delivery state. */
interface EventStorage {
    suspend fun addEvent(event: Event)
    suspend fun updateEvents(events: List<Event>)
    suspend fun getEvents(states: State?): List<Event>
    suspend fun getEvents(states: State?, limit: Int): List<Event>
    suspend fun getEventsCount(states: State?): Int
    suspend fun removeEvents(states: State?): Int
    suspend fun removeEvents(states: State?, limit: Int): Int
}
