/*
 * Deletes at most limit rows in one state through the DAO's shared delete-first statement and
 * returns how many rows went.
 */
package ru.telvolin.metricasdk.data.local.db.dao

import androidx.sqlite.db.SupportSQLiteStatement
import ru.telvolin.metricasdk.data.entity.State
import java.util.concurrent.Callable

@Suppress(names = ["UNCHECKED_CAST"])
internal class EventDeleteFirstCallable(
  private val dao: EventDao_Impl,
  private val state: State?,
  private val limit: Int,
) : Callable<Int> {
  public override fun call(): Int {
    // Acquired before the transaction and released in finally after endTransaction, so the pooled
    // statement goes back to the DAO even when the delete throws.
    val _stmt: SupportSQLiteStatement = dao.__preparedStmtOfDeleteFirst.acquire()
    _stmt.bindStringOrNull(1, EventDao_Impl.__State_enumToString(state))
    _stmt.bindLong(2, limit.toLong())
    dao.__db.beginTransaction()
    try {
      val _result: Int = _stmt.executeUpdateDelete()
      dao.__db.setTransactionSuccessful()
      return _result
    } finally {
      dao.__db.endTransaction()
      dao.__preparedStmtOfDeleteFirst.release(_stmt)
    }
  }
}
