/*
 * Reads one row of per-state counts, from columns named inbox, sending and retry, into an
 * EventStats. It returns null when the query gives no row. Unlike the other query callables, it
 * keeps its query across calls and closes only the cursor, so one instance can run repeatedly.
 */
package ru.telvolin.metricasdk.data.local.db.dao

import android.database.Cursor
import androidx.room.RoomSQLiteQuery
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query
import ru.telvolin.metricasdk.data.statslogger.EventStats
import java.util.concurrent.Callable

internal class EventStatsQueryCallable(
  private val dao: EventDao_Impl,
  private val _statement: RoomSQLiteQuery,
) : Callable<EventStats?> {
  // The query is reused on every call, so it is released only when this callable is collected.
  protected fun finalize() {
    _statement.release()
  }

  public override fun call(): EventStats? {
    val _cursor: Cursor = query(dao.__db, _statement, false)
    try {
      val _cursorIndexOfInbox: Int = getColumnIndexOrThrow(_cursor, "inbox")
      val _cursorIndexOfSending: Int = getColumnIndexOrThrow(_cursor, "sending")
      val _cursorIndexOfRetry: Int = getColumnIndexOrThrow(_cursor, "retry")
      val _result: EventStats?
      if (_cursor.moveToFirst()) {
        val _tmpInbox: Int = _cursor.getInt(_cursorIndexOfInbox)
        val _tmpSending: Int = _cursor.getInt(_cursorIndexOfSending)
        val _tmpRetry: Int = _cursor.getInt(_cursorIndexOfRetry)
        _result = EventStats(_tmpInbox, _tmpSending, _tmpRetry)
      } else {
        _result = null
      }
      return _result
    } finally {
      _cursor.close()
    }
  }
}
