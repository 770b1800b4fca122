/*
 * Reads every row that a prepared events query returns into a list of EventDB. For each row it
 * parses params from JSON and rebuilds the MetaDB from the meta columns. Column positions are
 * looked up by name once before the loop, so the query may return columns in any order but must
 * include all eighteen. The cursor and the pooled query are both released when the call ends, so
 * one instance serves one call. A NULL in any required field stops the whole read with an
 * exception.
 */
package ru.telvolin.metricasdk.data.local.db.dao

import android.database.Cursor
import androidx.room.RoomSQLiteQuery
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query
import com.google.gson.reflect.TypeToken
import ru.telvolin.metricasdk.data.local.db.entity.EventDB
import ru.telvolin.metricasdk.data.local.db.entity.MetaDB
import ru.telvolin.metricasdk.data.local.db.entity.StateDB
import java.lang.reflect.Type
import java.util.concurrent.Callable

@Suppress(names = ["NAME_SHADOWING", "UNCHECKED_CAST"])
internal class EventQueryCallable(
  private val dao: EventDao_Impl,
  private val _statement: RoomSQLiteQuery,
) : Callable<ArrayList<EventDB>> {
  public override fun call(): ArrayList<EventDB> {
    val _cursor: Cursor = query(dao.__db, _statement, false)
    try {
      // getColumnIndexOrThrow throws if a named column is missing, so a query that selects fewer
      // columns fails before any row is read.
      val _cursorIndexOfUuid: Int = getColumnIndexOrThrow(_cursor, "uuid")
      val _cursorIndexOfName: Int = getColumnIndexOrThrow(_cursor, "name")
      val _cursorIndexOfParams: Int = getColumnIndexOrThrow(_cursor, "params")
      val _cursorIndexOfState: Int = getColumnIndexOrThrow(_cursor, "state")
      val _cursorIndexOfMetaId: Int = getColumnIndexOrThrow(_cursor, "meta_id")
      val _cursorIndexOfSid: Int = getColumnIndexOrThrow(_cursor, "sid")
      val _cursorIndexOfSessionCount: Int = getColumnIndexOrThrow(_cursor, "sessionCount")
      val _cursorIndexOfCreatedAt: Int = getColumnIndexOrThrow(_cursor, "createdAt")
      val _cursorIndexOfMessageCount: Int = getColumnIndexOrThrow(_cursor, "messageCount")
      val _cursorIndexOfScreenResolution: Int = getColumnIndexOrThrow(_cursor, "screenResolution")
      val _cursorIndexOfOperatingSystem: Int = getColumnIndexOrThrow(_cursor, "operatingSystem")
      val _cursorIndexOfManufacturer: Int = getColumnIndexOrThrow(_cursor, "manufacturer")
      val _cursorIndexOfModel: Int = getColumnIndexOrThrow(_cursor, "model")
      val _cursorIndexOfUid: Int = getColumnIndexOrThrow(_cursor, "uid")
      val _cursorIndexOfLocale: Int = getColumnIndexOrThrow(_cursor, "locale")
      val _cursorIndexOfDeviceModelHuawei: Int = getColumnIndexOrThrow(_cursor, "deviceModelHuawei")
      val _cursorIndexOfOperatingSystemVersion: Int = getColumnIndexOrThrow(_cursor,
          "operatingSystemVersion")
      val _cursorIndexOfDeviceType: Int = getColumnIndexOrThrow(_cursor, "deviceType")
      // The list is sized to the cursor's row count up front, so it does not grow while rows are
      // added.
      val _result: ArrayList<EventDB> = ArrayList(_cursor.count)
      while (_cursor.moveToNext()) {
        val _item: EventDB
        val _tmpUuid: String?
        if (_cursor.isNull(_cursorIndexOfUuid)) {
          _tmpUuid = null
        } else {
          _tmpUuid = _cursor.getString(_cursorIndexOfUuid)
        }
        val _tmpName: String?
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName)
        }
        val _tmpParams: Map<String, Any>
        val _tmp: String?
        if (_cursor.isNull(_cursorIndexOfParams)) {
          _tmp = null
        } else {
          _tmp = _cursor.getString(_cursorIndexOfParams)
        }
        // The TypeToken makes Gson build a Map<String, Any>. Under Gson's default handling,
        // numbers inside come back as Double, so a stored 5 reads back as 5.0.
        val _mapType: Type = object : TypeToken<Map<String, Any>>() {}.type
        _tmpParams = dao.__roomMapConverters.gson.fromJson(_tmp, _mapType)
        // state is read without a NULL check. __StateDB_stringToEnum returns null for NULL, which
        // the !! below rejects, and it throws for unknown text.
        val _tmpState: StateDB? = dao.__StateDB_stringToEnum(_cursor.getString(_cursorIndexOfState))
        val _tmpMeta: MetaDB
        val _tmpMetaId: String?
        if (_cursor.isNull(_cursorIndexOfMetaId)) {
          _tmpMetaId = null
        } else {
          _tmpMetaId = _cursor.getString(_cursorIndexOfMetaId)
        }
        val _tmpSid: String?
        if (_cursor.isNull(_cursorIndexOfSid)) {
          _tmpSid = null
        } else {
          _tmpSid = _cursor.getString(_cursorIndexOfSid)
        }
        // The two integer counters are read directly, with none of the NULL checks that the text
        // columns get.
        val _tmpSessionCount: Int
        _tmpSessionCount = _cursor.getInt(_cursorIndexOfSessionCount)
        val _tmpCreatedAt: String?
        if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
          _tmpCreatedAt = null
        } else {
          _tmpCreatedAt = _cursor.getString(_cursorIndexOfCreatedAt)
        }
        val _tmpMessageCount: Int
        _tmpMessageCount = _cursor.getInt(_cursorIndexOfMessageCount)
        val _tmpScreenResolution: String?
        if (_cursor.isNull(_cursorIndexOfScreenResolution)) {
          _tmpScreenResolution = null
        } else {
          _tmpScreenResolution = _cursor.getString(_cursorIndexOfScreenResolution)
        }
        val _tmpOperatingSystem: String?
        if (_cursor.isNull(_cursorIndexOfOperatingSystem)) {
          _tmpOperatingSystem = null
        } else {
          _tmpOperatingSystem = _cursor.getString(_cursorIndexOfOperatingSystem)
        }
        val _tmpManufacturer: String?
        if (_cursor.isNull(_cursorIndexOfManufacturer)) {
          _tmpManufacturer = null
        } else {
          _tmpManufacturer = _cursor.getString(_cursorIndexOfManufacturer)
        }
        val _tmpModel: String?
        if (_cursor.isNull(_cursorIndexOfModel)) {
          _tmpModel = null
        } else {
          _tmpModel = _cursor.getString(_cursorIndexOfModel)
        }
        val _tmpUid: String?
        if (_cursor.isNull(_cursorIndexOfUid)) {
          _tmpUid = null
        } else {
          _tmpUid = _cursor.getString(_cursorIndexOfUid)
        }
        val _tmpLocale: String?
        if (_cursor.isNull(_cursorIndexOfLocale)) {
          _tmpLocale = null
        } else {
          _tmpLocale = _cursor.getString(_cursorIndexOfLocale)
        }
        val _tmpDeviceModelHuawei: String?
        if (_cursor.isNull(_cursorIndexOfDeviceModelHuawei)) {
          _tmpDeviceModelHuawei = null
        } else {
          _tmpDeviceModelHuawei = _cursor.getString(_cursorIndexOfDeviceModelHuawei)
        }
        val _tmpOperatingSystemVersion: String?
        if (_cursor.isNull(_cursorIndexOfOperatingSystemVersion)) {
          _tmpOperatingSystemVersion = null
        } else {
          _tmpOperatingSystemVersion = _cursor.getString(_cursorIndexOfOperatingSystemVersion)
        }
        val _tmpDeviceType: String?
        if (_cursor.isNull(_cursorIndexOfDeviceType)) {
          _tmpDeviceType = null
        } else {
          _tmpDeviceType = _cursor.getString(_cursorIndexOfDeviceType)
        }
        // meta_id, sid and createdAt must be non-NULL. A NULL in any of them throws
        // NullPointerException and ends the read.
        _tmpMeta = MetaDB(_tmpMetaId!!,_tmpSid!!,_tmpSessionCount,_tmpCreatedAt!!,_tmpMessageCount,_tmpScreenResolution,_tmpOperatingSystem,_tmpManufacturer,_tmpModel,_tmpUid,_tmpLocale,_tmpDeviceModelHuawei,_tmpOperatingSystemVersion,_tmpDeviceType)
        // uuid, name and state must also be non-NULL. The first failing row aborts the whole list,
        // and finally still frees the cursor and the query.
        _item = EventDB(_tmpUuid!!,_tmpName!!,_tmpParams,_tmpState!!,_tmpMeta)
        _result.add(_item)
      }
      return _result
    } finally {
      _cursor.close()
      // Releasing returns the query to Room's pool, so this callable must not run again
      // afterwards.
      _statement.release()
    }
  }
}
