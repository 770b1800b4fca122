/*
 * Implements event storage on top of the DAO, using the mapper to convert between domain events
 * and database rows on every read and write. Writes map each Event to EventDB before the DAO call,
 * and reads map each returned row back. Count and remove calls skip the mapper, pass the nullable
 * state filter through unchanged and return the DAO's result.
 */
package ru.telvolin.metricasdk.data

import ru.telvolin.metricasdk.data.entity.Event
import ru.telvolin.metricasdk.data.entity.State
import ru.telvolin.metricasdk.data.local.db.dao.EventDao
import ru.telvolin.metricasdk.data.local.db.entity.EventDB

/**
 * Имплементация интерфейса [EventStorage] с методами для взаимодействия с хранилищем [EventDB].
 *
 * @param eventDao - интерфейс для работы с базой данных.
 * @param eventMapper - маппер между [Event] и [EventDB].
 */
internal class EventStorageImpl(
    val eventDao: EventDao,
    private val eventMapper: EventMapper
) : EventStorage {

    /**
     * The whole list is mapped first and then handed to the DAO in a single call.
     */
    override suspend fun updateEvents(events: List<Event>) {
        eventDao.updateEvents(
            events.map {
                eventMapper.toDB(it)
            }
        )
    }

    override suspend fun getEvents(states: State?): List<Event> {
        return eventDao.getEvents(states).map {
            eventMapper.fromDB(it)
        }
    }

    override suspend fun getEvents(states: State?, limit: Int): List<Event> {
        return eventDao.getEvents(states, limit).map {
            eventMapper.fromDB(it)
        }
    }

    override suspend fun getEventsCount(states: State?): Int {
        return eventDao.getEventsCount(states)
    }

    override suspend fun addEvent(event: Event) {
        eventDao.addEvent(eventMapper.toDB(event))
    }

    /**
     * Returns the DAO's integer result as is; what a null state selects is left to the DAO.
     */
    override suspend fun removeEvents(states: State?): Int = eventDao.removeEvents(states)

    override suspend fun removeEvents(states: State?, limit: Int): Int = eventDao.removeEvents(states, limit)
}
