/*
 * Updates a list of events in one transaction through the DAO's update adapter. An exception from
 * any row skips the success mark, so the whole batch rolls back.
 */
package ru.telvolin.metricasdk.data.local.db.dao

import ru.telvolin.metricasdk.data.local.db.entity.EventDB
import java.util.concurrent.Callable

@Suppress(names = ["UNCHECKED_CAST"])
internal class EventTransactionCallable(
  private val dao: EventDao_Impl,
  private val events: List<EventDB>,
) : Callable<Unit> {
  public override fun call(): Unit {
    dao.__db.beginTransaction()
    try {
      dao.__updateAdapterOfEventDB.handleMultiple(events)
      dao.__db.setTransactionSuccessful()
    } finally {
      dao.__db.endTransaction()
    }
  }
}
