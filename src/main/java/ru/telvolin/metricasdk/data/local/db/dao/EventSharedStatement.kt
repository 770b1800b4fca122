/*
 * Supplies a reusable statement that deletes every row of the events table, with no arguments to
 * bind.
 */
package ru.telvolin.metricasdk.data.local.db.dao

import androidx.room.RoomDatabase
import androidx.room.SharedSQLiteStatement

internal class EventSharedStatement(
  database: RoomDatabase,
) : SharedSQLiteStatement(database) {
  override fun createQuery(): String = "DELETE FROM events"
}
