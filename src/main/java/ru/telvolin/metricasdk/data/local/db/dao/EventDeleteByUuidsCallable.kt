/*
 * Deletes every events row whose uuid is in the given list. It builds an IN clause with one
 * placeholder per uuid, binds them in list order and runs the delete in a transaction.
 */
package ru.telvolin.metricasdk.data.local.db.dao

import androidx.room.util.appendPlaceholders
import androidx.sqlite.db.SupportSQLiteStatement
import java.util.concurrent.Callable

internal class EventDeleteByUuidsCallable(
  private val dao: EventDao_Impl,
  private val uuids: List<String?>,
) : Callable<Unit> {
  public override fun call(): Unit {
    val _stringBuilder: StringBuilder = StringBuilder("DELETE FROM events WHERE uuid IN (")
    // For example, three uuids give "IN (?,?,?)", which are bound to slots 1, 2 and 3.
    appendPlaceholders(_stringBuilder, uuids.size)
    val _sql: String = _stringBuilder.append(")").toString()
    val _stmt: SupportSQLiteStatement = dao.__db.compileStatement(_sql)
    var _argIndex = 1
    for (_item in uuids) {
      _stmt.bindStringOrNull(_argIndex, _item)
      _argIndex++
    }
    dao.__db.beginTransaction()
    try {
      _stmt.executeUpdateDelete()
      dao.__db.setTransactionSuccessful()
    } finally {
      dao.__db.endTransaction()
    }
  }
}
