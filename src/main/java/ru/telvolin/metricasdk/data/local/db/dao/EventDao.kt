/*
 * DAO over the events table. It inserts and updates EventDB rows, reads, counts and deletes them
 * by State with optional limits, and deletes them by uuid.
 */
package ru.telvolin.metricasdk.data.local.db.dao

import ru.telvolin.metricasdk.data.entity.State
import ru.telvolin.metricasdk.data.local.db.entity.EventDB

/** Queries on the `events` table. */
interface EventDao {
    suspend fun addEvent(event: EventDB)
    suspend fun updateEvents(events: List<EventDB>)
    suspend fun getEvents(state: State?): List<EventDB>
    suspend fun getEvents(state: State?, limit: Int): List<EventDB>
    suspend fun getEventsCount(state: State?): Int
    suspend fun removeEvents(state: State?): Int
    suspend fun removeEvents(state: State?, limit: Int): Int
    suspend fun deleteEventsByUuids(uuids: List<String>)
}
