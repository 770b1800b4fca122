/*
 * Updates one events row in place, matched by uuid, writing every column from an EventDB. The bind
 * order must match the placeholders in createQuery. Slots 1 to 18 carry the new values in the same
 * order as the insert statement, and slot 19 carries the uuid that selects the row. Gson and the
 * state mapping are borrowed from the DAO, so the DAO must be fully built before handleMultiple
 * runs.
 */
package ru.telvolin.metricasdk.data.local.db.dao

import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement
import ru.telvolin.metricasdk.data.local.db.entity.EventDB
import ru.telvolin.metricasdk.data.local.db.entity.MetaDB

internal class EventDeleteOrUpdateAdapter(
  database: RoomDatabase,
  private val dao: EventDao_Impl,
) : EntityDeletionOrUpdateAdapter<EventDB>(database) {
  /**
   * With UPDATE OR ABORT, a constraint conflict throws. A uuid that matches no row updates
   * nothing, and no error is raised.
   */
  override fun createQuery(): String = "UPDATE OR ABORT `events` SET `uuid` = ?,`name` = ?,`params` = ?,`state` = ?,`meta_id` = ?,`sid` = ?,`sessionCount` = ?,`createdAt` = ?,`messageCount` = ?,`screenResolution` = ?,`operatingSystem` = ?,`manufacturer` = ?,`model` = ?,`uid` = ?,`locale` = ?,`deviceModelHuawei` = ?,`operatingSystemVersion` = ?,`deviceType` = ? WHERE `uuid` = ?"

  override fun bind(statement: SupportSQLiteStatement, entity: EventDB) {
    statement.bindStringOrNull(1, entity.uuid)
    statement.bindStringOrNull(2, entity.name)
    // params use the same JSON form as on insert, so EventQueryCallable parses them back the same
    // way.
    val _tmp: String? = dao.__roomMapConverters.gson.toJson(entity.params)
    if (_tmp == null) {
      statement.bindNull(3)
    } else {
      statement.bindString(3, _tmp)
    }
    statement.bindStringOrNull(4, dao.__StateDB_enumToString(entity.state))
    val _tmpMeta: MetaDB? = entity.meta
    // When meta is null, all fourteen meta columns become NULL, and the integer counters in slots
    // 7 and 9 are NULL too.
    if (_tmpMeta != null) {
      statement.bindStringOrNull(5, _tmpMeta.metaId)
      statement.bindStringOrNull(6, _tmpMeta.sid)
      statement.bindLong(7, _tmpMeta.sessionCount.toLong())
      statement.bindStringOrNull(8, _tmpMeta.createdAt)
      statement.bindLong(9, _tmpMeta.messageCount.toLong())
      statement.bindStringOrNull(10, _tmpMeta.screenResolution)
      statement.bindStringOrNull(11, _tmpMeta.operatingSystem)
      statement.bindStringOrNull(12, _tmpMeta.manufacturer)
      statement.bindStringOrNull(13, _tmpMeta.model)
      statement.bindStringOrNull(14, _tmpMeta.uid)
      statement.bindStringOrNull(15, _tmpMeta.locale)
      statement.bindStringOrNull(16, _tmpMeta.deviceModelHuawei)
      statement.bindStringOrNull(17, _tmpMeta.operatingSystemVersion)
      statement.bindStringOrNull(18, _tmpMeta.deviceType)
    } else {
      statement.bindNull(5)
      statement.bindNull(6)
      statement.bindNull(7)
      statement.bindNull(8)
      statement.bindNull(9)
      statement.bindNull(10)
      statement.bindNull(11)
      statement.bindNull(12)
      statement.bindNull(13)
      statement.bindNull(14)
      statement.bindNull(15)
      statement.bindNull(16)
      statement.bindNull(17)
      statement.bindNull(18)
    }
    // Slot 19 fills the WHERE clause. Slot 1 also writes uuid, so the key is set to its own value.
    statement.bindStringOrNull(19, entity.uuid)
  }
}
