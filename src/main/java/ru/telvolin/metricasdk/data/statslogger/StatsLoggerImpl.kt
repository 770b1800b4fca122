/*
 * Logs per-state event counts whenever stored events change: observeEventStats launches a
 * coroutine in the supplied scope that turns a count query into a Room flow over the events table
 * and passes each EventStats it emits to the printer.
 */
package ru.telvolin.metricasdk.data.statslogger

import androidx.room.CoroutinesRoom
import androidx.room.RoomSQLiteQuery
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import ru.telvolin.metricasdk.data.EventStorage
import ru.telvolin.metricasdk.data.EventStorageImpl
import ru.telvolin.metricasdk.data.local.db.dao.EventDao_Impl
import ru.telvolin.metricasdk.data.local.db.dao.EventStatsQueryCallable

internal class StatsLoggerImpl(
    private val coroutineScope: CoroutineScope,
    private val eventStorage: EventStorage,
    private val statsPrinter: StatsPrinter,
) {

    fun observeEventStats() {
        coroutineScope.launch {
            // The casts require eventStorage to be an EventStorageImpl holding an EventDao_Impl;
            // otherwise they throw inside the coroutine.
            val eventDao = (eventStorage as EventStorageImpl).eventDao as EventDao_Impl
            // Counts events per state, re-emitted whenever the events table changes
            val query = RoomSQLiteQuery.acquire(
                "SELECT * FROM (SELECT COUNT(uuid) AS inbox FROM events WHERE state = 'INBOX'), (SELECT COUNT(uuid) AS sending FROM events WHERE state = 'SENDING'), (SELECT COUNT(uuid) AS retry FROM events WHERE state = 'RETRY')",
                0,
            )
            // Each subquery yields one row, so their cross join is one row, e.g. inbox 3, sending
            // 1, retry 0.
            CoroutinesRoom.createFlow<EventStats?>(
                eventDao.__db,
                false,
                arrayOf("events"),
                EventStatsQueryCallable(eventDao, query),
            ).collect {
                statsPrinter.printStats(it)
            }
        }
    }
}
