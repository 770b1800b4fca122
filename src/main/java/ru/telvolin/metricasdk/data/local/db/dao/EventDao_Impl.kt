/*
 * Implements EventDao with Room, covering insert, update, read, count and delete on the events
 * table. The constructor builds the SQL adapters and shared statements once. Each suspend method
 * passes a Callable to CoroutinesRoom.execute, and write methods pass true as the in-transaction
 * flag. Reads build a pooled RoomSQLiteQuery through stateQuery and give it to EventQueryCallable
 * or EventCountQueryCallable, which release it. State values are stored as the text INBOX, SENDING
 * or RETRY, and the enum helpers here convert them. Several fields are public because the separate
 * callable and adapter classes reach them through this DAO.
 */
package ru.telvolin.metricasdk.data.local.db.dao

import android.os.CancellationSignal
import androidx.room.CoroutinesRoom
import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.SharedSQLiteStatement
import androidx.sqlite.db.SupportSQLiteStatement
import java.util.concurrent.Callable
import ru.telvolin.metricasdk.data.entity.State
import ru.telvolin.metricasdk.data.local.db.RoomMapConverters
import ru.telvolin.metricasdk.data.local.db.entity.EventDB
import ru.telvolin.metricasdk.data.local.db.entity.MetaDB
import ru.telvolin.metricasdk.data.local.db.entity.StateDB

public class EventDao_Impl(
  __db: RoomDatabase,
) : EventDao {
  /**
   * Supplies the Gson instance that turns params into JSON text on insert and update, and back
   * into a map on read.
   */
  public val __roomMapConverters: RoomMapConverters = RoomMapConverters()

  public val __db: RoomDatabase

  /**
   * Used by addEvent. It binds all eighteen columns in the order that createQuery lists them.
   */
  public val __insertionAdapterOfEventDB: EntityInsertionAdapter<EventDB>

  private val __deletionAdapterOfEventDB: EntityDeletionOrUpdateAdapter<EventDB>

  /**
   * Used by EventTransactionCallable for updateEvents. Each row is matched on its uuid.
   */
  public val __updateAdapterOfEventDB: EntityDeletionOrUpdateAdapter<EventDB>

  /**
   * Acquired and released around each removeEvents(state) call, so concurrent callers never share
   * one bound statement.
   */
  public val __preparedStmtOfDelete: SharedSQLiteStatement

  /**
   * Used by EventDeleteFirstCallable, which binds the state to slot 1 and the limit to slot 2.
   */
  public val __preparedStmtOfDeleteFirst: SharedSQLiteStatement

  private val __preparedStmtOfClear: SharedSQLiteStatement

  /**
   * Builds every statement once per DAO. The update adapter receives this DAO before init
   * finishes, and this works because the adapter touches the DAO only inside bind.
   */
  init {
    this.__db = __db
    this.__insertionAdapterOfEventDB = object : EntityInsertionAdapter<EventDB>(__db) {
      // With INSERT OR ABORT, a constraint conflict makes the statement throw. Inside addEvent,
      // that exception rolls back the transaction.
      override fun createQuery(): String = "INSERT OR ABORT INTO `events` (`uuid`,`name`,`params`,`state`,`meta_id`,`sid`,`sessionCount`,`createdAt`,`messageCount`,`screenResolution`,`operatingSystem`,`manufacturer`,`model`,`uid`,`locale`,`deviceModelHuawei`,`operatingSystemVersion`,`deviceType`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

      override fun bind(statement: SupportSQLiteStatement, entity: EventDB) {
        statement.bindStringOrNull(1, entity.uuid)
        statement.bindStringOrNull(2, entity.name)
        // params is stored as JSON text. A null result from Gson binds SQL NULL.
        val _tmp: String? = __roomMapConverters.gson.toJson(entity.params)
        if (_tmp == null) {
          statement.bindNull(3)
        } else {
          statement.bindString(3, _tmp)
        }
        // state is stored by its enum name. A StateDB value outside the three names throws before
        // the insert runs.
        statement.bindStringOrNull(4, __StateDB_enumToString(entity.state))
        val _tmpMeta: MetaDB? = entity.meta
        // When meta is null, all fourteen meta columns (slots 5 to 18) are bound to NULL,
        // including the two integer counters.
        if (_tmpMeta != null) {
          statement.bindStringOrNull(5, _tmpMeta.metaId)
          statement.bindStringOrNull(6, _tmpMeta.sid)
          // The Int counters are widened to Long because bindLong takes a Long.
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
      }
    }
    this.__deletionAdapterOfEventDB = object : EntityDeletionOrUpdateAdapter<EventDB>(__db) {
      override fun createQuery(): String = "DELETE FROM `events` WHERE `uuid` = ?"

      override fun bind(statement: SupportSQLiteStatement, entity: EventDB) {
        statement.bindStringOrNull(1, entity.uuid)
      }
    }
    // The update adapter lives in its own class and reads the converters and state mapping through
    // this DAO.
    this.__updateAdapterOfEventDB = EventDeleteOrUpdateAdapter(__db, this)
    this.__preparedStmtOfDelete = object : SharedSQLiteStatement(__db) {
      public override fun createQuery(): String = "DELETE FROM events WHERE state = ?"
    }
    this.__preparedStmtOfDeleteFirst = object : SharedSQLiteStatement(__db) {
      // The subquery picks at most limit uuids in the given state and has no ORDER BY, so SQLite
      // chooses which rows go. For example, state RETRY with limit 10 removes at most ten RETRY
      // rows.
      public override fun createQuery(): String = "DELETE FROM events WHERE uuid IN (SELECT uuid FROM events WHERE state = ? LIMIT ?)"
    }
    this.__preparedStmtOfClear = EventSharedStatement(__db)
  }

  /**
   * If insert throws, setTransactionSuccessful is skipped and endTransaction rolls the transaction
   * back, so nothing is written.
   */
  override suspend fun addEvent(event: EventDB) {
    CoroutinesRoom.execute(__db, true, Callable {
      __db.beginTransaction()
      try {
        __insertionAdapterOfEventDB.insert(event)
        __db.setTransactionSuccessful()
      } finally {
        __db.endTransaction()
      }
    })
  }

  /**
   * Every row updates in one transaction, so one failing row undoes the rest.
   */
  override suspend fun updateEvents(events: List<EventDB>) {
    CoroutinesRoom.execute(__db, true, EventTransactionCallable(this, events))
  }

  /**
   * A null state binds NULL. In SQL, "state = NULL" matches no row, so a null state returns an
   * empty list.
   */
  override suspend fun getEvents(state: State?): List<EventDB> {
    val _statement = stateQuery("SELECT * FROM events WHERE state = ?", state, 1)
    return CoroutinesRoom.execute(__db, false, CancellationSignal(), EventQueryCallable(this, _statement))
  }

  override suspend fun getEvents(state: State?, limit: Int): List<EventDB> {
    // The state fills slot 1 and the limit fills slot 2, which is why argCount is 2.
    val _statement = stateQuery("SELECT * FROM events WHERE state = ? LIMIT ?", state, 2)
    _statement.bindLong(2, limit.toLong())
    return CoroutinesRoom.execute(__db, false, CancellationSignal(), EventQueryCallable(this, _statement))
  }

  override suspend fun getEventsCount(state: State?): Int {
    val _statement = stateQuery("SELECT COUNT(uuid) FROM events WHERE state = ?", state, 1)
    // COUNT always yields one row. The ?: 0 still maps a null result to zero.
    return CoroutinesRoom.execute(__db, false, CancellationSignal(), EventCountQueryCallable(this, _statement)) ?: 0
  }

  /**
   * Returns how many rows were deleted. The shared statement is bound before the transaction
   * starts and released in finally so that later calls can reuse it.
   */
  override suspend fun removeEvents(state: State?): Int = CoroutinesRoom.execute(__db, true, Callable {
    val _stmt: SupportSQLiteStatement = __preparedStmtOfDelete.acquire()
    _stmt.bindStringOrNull(1, __State_enumToString(state))
    __db.beginTransaction()
    try {
      val _result = _stmt.executeUpdateDelete()
      __db.setTransactionSuccessful()
      _result
    } finally {
      __db.endTransaction()
      __preparedStmtOfDelete.release(_stmt)
    }
  })

  override suspend fun removeEvents(state: State?, limit: Int): Int =
      CoroutinesRoom.execute(__db, true, EventDeleteFirstCallable(this, state, limit))

  override suspend fun deleteEventsByUuids(uuids: List<String>) {
    CoroutinesRoom.execute(__db, true, EventDeleteByUuidsCallable(this, uuids))
  }

  /**
   * Acquires a pooled query with argCount slots and binds the state to slot 1, leaving any further
   * slots for the caller. For example, State.SENDING binds "SENDING" and null binds NULL.
   */
  private fun stateQuery(sql: String, state: State?, argCount: Int): RoomSQLiteQuery {
    val _statement = RoomSQLiteQuery.acquire(sql, argCount)
    val _state = __State_enumToString(state)
    if (_state == null) _statement.bindNull(1) else _statement.bindString(1, _state)
    return _statement
  }

  /**
   * Maps a StateDB to its stored text, and null stays null. A value that the when does not list
   * throws IllegalArgumentException.
   */
  public fun __StateDB_enumToString(_value: StateDB?): String? {
    if (_value == null) {
      return null
    }
    return when (_value) {
      StateDB.INBOX -> "INBOX"
      StateDB.SENDING -> "SENDING"
      StateDB.RETRY -> "RETRY"
      else -> throw IllegalArgumentException("Can't convert enum to string, unknown enum value: " + _value)
    }
  }

  /**
   * Reverses __StateDB_enumToString. Any stored text other than the three names throws, so one bad
   * row fails the whole read.
   */
  public fun __StateDB_stringToEnum(_value: String?): StateDB? {
    if (_value == null) {
      return null
    }
    return when (_value) {
      "SENDING" -> StateDB.SENDING
      "INBOX" -> StateDB.INBOX
      "RETRY" -> StateDB.RETRY
      else -> throw IllegalArgumentException("Can't convert value to enum, unknown value: " + _value)
    }
  }

  public companion object {
    @JvmStatic
    public fun __State_enumToString(_value: State?): String? {
      if (_value == null) {
        return null
      }
      return when (_value) {
        State.INBOX -> "INBOX"
        State.SENDING -> "SENDING"
        State.RETRY -> "RETRY"
        else -> throw IllegalArgumentException("Can't convert enum to string, unknown enum value: " + _value)
      }
    }
  }
}

// Binds NULL when the value is missing, the string otherwise.
internal fun SupportSQLiteStatement.bindStringOrNull(index: Int, value: String?) {
  if (value == null) {
    bindNull(index)
  } else {
    bindString(index, value)
  }
}
