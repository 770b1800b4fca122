/*
 * Converts events in both directions between the domain model used by the SDK and the database
 * model, field by field. fromDB and toDB mirror each other: each copies uuid, name and params
 * straight across, translates the state value by value, and rebuilds the nested meta object. The
 * class holds no state, so one instance can serve any number of calls.
 */
package ru.telvolin.metricasdk.data

import ru.telvolin.metricasdk.data.entity.Event
import ru.telvolin.metricasdk.data.entity.Meta
import ru.telvolin.metricasdk.data.entity.State
import ru.telvolin.metricasdk.data.local.db.entity.EventDB
import ru.telvolin.metricasdk.data.local.db.entity.MetaDB
import ru.telvolin.metricasdk.data.local.db.entity.StateDB

/**
 * Маппер для сущности типа [Event] из [EventDB] и в [EventDB] соответственно.
 */
class EventMapper {

    /**
     * Маппинг [EventDB] в [Event].
     *
     * @param eventDB - сущность, которая приходит из базы данных.
     * @return [Event]
     */
    fun fromDB(eventDB: EventDB): Event {
        // Builds a new domain Event from the stored row, reading every meta field from the row's
        // nested meta object.
        return Event(
            uuid = eventDB.uuid,
            name = eventDB.name,
            params = eventDB.params,
            state = when (eventDB.state) {
                // This when is used as a value and has no else branch, so every database state
                // must be listed; a new state added on one side must be added here and in toDB as
                // well.
                StateDB.INBOX -> State.INBOX
                StateDB.SENDING -> State.SENDING
                StateDB.RETRY -> State.RETRY
            },
            meta = Meta(
                id = eventDB.meta.metaId,
                sid = eventDB.meta.sid,
                createdAt = eventDB.meta.createdAt,
                screenResolution = eventDB.meta.screenResolution,
                operatingSystem = eventDB.meta.operatingSystem,
                manufacturer = eventDB.meta.manufacturer,
                model = eventDB.meta.model,
                uid = eventDB.meta.uid,
                locale = eventDB.meta.locale,
                deviceModelHuawei = eventDB.meta.deviceModelHuawei,
                operatingSystemVersion = eventDB.meta.operatingSystemVersion,
                deviceType = eventDB.meta.deviceType,
                messageCount = eventDB.meta.messageCount,
                sessionCount = eventDB.meta.sessionCount
            ),
        )
    }

    /**
     * Маппинг [Event] в [EventDB].
     *
     * @param event - сущность, которую отдаем в базу данных.
     * @return [EventDB]
     */
    fun toDB(event: Event): EventDB {
        // Builds the row the DAO persists. Every field read here must match what fromDB reads
        // back, or an event would not survive being stored and loaded.
        return EventDB(
            uuid = event.uuid,
            name = event.name,
            params = event.params,
            state = when (event.state) {
                // This is the inverse of the state mapping in fromDB, with each domain state
                // matched to its database counterpart one to one.
                State.INBOX -> StateDB.INBOX
                State.SENDING -> StateDB.SENDING
                State.RETRY -> StateDB.RETRY
            },
            meta = MetaDB(
                metaId = event.meta.id,
                sid = event.meta.sid,
                createdAt = event.meta.createdAt,
                screenResolution = event.meta.screenResolution,
                operatingSystem = event.meta.operatingSystem,
                manufacturer = event.meta.manufacturer,
                model = event.meta.model,
                uid = event.meta.uid,
                locale = event.meta.locale,
                deviceModelHuawei = event.meta.deviceModelHuawei,
                operatingSystemVersion = event.meta.operatingSystemVersion,
                deviceType = event.meta.deviceType,
                messageCount = event.meta.messageCount,
                sessionCount = event.meta.sessionCount
            )
        )
    }
}
