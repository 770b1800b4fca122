/*
 * Runs a prepared single-value query on the DAO's database and turns the first column of the first
 * row into an Int.
 */
package ru.telvolin.metricasdk.data.local.db.dao

import android.database.Cursor
import androidx.room.RoomSQLiteQuery
import androidx.room.util.query
import java.util.concurrent.Callable

internal class EventCountQueryCallable(
  private val dao: EventDao_Impl,
  private val _statement: RoomSQLiteQuery,
) : Callable<Int?> {
  public override fun call(): Int? {
    val _cursor: Cursor = query(dao.__db, _statement, false)
    try {
      val _result: Int?
      if (_cursor.moveToFirst() && !_cursor.isNull(0)) {
        _result = _cursor.getInt(0)
      } else {
        _result = null
      }
      return _result
    } finally {
      // Both the cursor and the pooled query are freed even when reading throws, so one instance
      // serves one call.
      _cursor.close()
      _statement.release()
    }
  }
}
