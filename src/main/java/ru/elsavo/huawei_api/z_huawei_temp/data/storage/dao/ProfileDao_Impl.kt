/*
 * Keeps one profile in the current_profile table through Room and reads it back. Writes go through
 * an insert adapter that binds each ProfileForDb field by position, storing isAdmin as 1 or 0 and
 * customFields as text through RoomTypeConverters. deleteAll reuses one shared DELETE statement.
 * Reads use the same query twice: get returns the result once, and getFlow returns a Flow. Each
 * maps the first row back into ProfileForDb, or gives null when the table is empty.
 */
package ru.elsavo.huawei_api.z_huawei_temp.data.storage.dao

import android.database.Cursor
import android.os.CancellationSignal
import androidx.room.CoroutinesRoom
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.RoomSQLiteQuery.Companion.acquire
import androidx.room.SharedSQLiteStatement
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query
import androidx.room.withTransaction
import androidx.sqlite.db.SupportSQLiteStatement
import kotlinx.coroutines.flow.Flow
import ru.telvolin.mtstv.huawei.api.domain.model.NamedParameter
import ru.elsavo.huawei_api.z_huawei_temp.data.storage.RoomTypeConverters
import ru.elsavo.huawei_api.z_huawei_temp.data.storage.entity.ProfileForDb
import java.util.concurrent.Callable

@Suppress("UNCHECKED_CAST", "DEPRECATION", "CAST_NEVER_SUCCEEDS")
public class ProfileDao_Impl(
  __db: RoomDatabase,
) : ProfileDao {
  /**
   * Database that every statement, adapter and query below runs against.
   */
  private val __db: RoomDatabase

  /**
   * Built once and reused for every insert. Its OR REPLACE clause makes a row whose key clashes
   * with an existing one replace it instead of failing the insert.
   */
  private val __insertionAdapterOfProfileForDb: EntityInsertionAdapter<ProfileForDb>

  /**
   * One compiled statement is shared between callers, so each acquire must be paired with a
   * release, as deleteAll does.
   */
  private val __preparedStmtOfDeleteAll: SharedSQLiteStatement
  init {
    this.__db = __db
    // Placeholders 1 to 8 follow the column order in the INSERT text, so adding or reordering a
    // column means changing that text and bind together.
    this.__insertionAdapterOfProfileForDb = object : EntityInsertionAdapter<ProfileForDb>(__db) {
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `current_profile` (`id`,`name`,`subscriberID`,`avatar`,`parentControlLevel`,`familyRole`,`isAdmin`,`customFields`) VALUES (?,?,?,?,?,?,?,?)"

      // Each nullable string is bound as SQL NULL when absent rather than as a text value.
      protected override fun bind(statement: SupportSQLiteStatement, `value`: ProfileForDb) {
        if (`value`.id == null) {
          statement.bindNull(1)
        } else {
          statement.bindString(1, `value`.id)
        }
        if (`value`.name == null) {
          statement.bindNull(2)
        } else {
          statement.bindString(2, `value`.name)
        }
        if (`value`.subscriberID == null) {
          statement.bindNull(3)
        } else {
          statement.bindString(3, `value`.subscriberID)
        }
        if (`value`.avatar == null) {
          statement.bindNull(4)
        } else {
          statement.bindString(4, `value`.avatar)
        }
        if (`value`.parentControlLevel == null) {
          statement.bindNull(5)
        } else {
          statement.bindString(5, `value`.parentControlLevel)
        }
        if (`value`.familyRole == null) {
          statement.bindNull(6)
        } else {
          statement.bindString(6, `value`.familyRole)
        }
        // Booleans are stored as integers: true becomes 1 and false becomes 0. The readers turn
        // any nonzero value back into true.
        val _tmp: Int = if (`value`.isAdmin) 1 else 0
        statement.bindLong(7, _tmp.toLong())
        // The whole customFields list is stored in one text column. If the converter returns null,
        // the column is set to NULL.
        val _tmp_1: String? = RoomTypeConverters.listToNamedParametersString(`value`.customFields)
        if (_tmp_1 == null) {
          statement.bindNull(8)
        } else {
          statement.bindString(8, _tmp_1)
        }
      }
    }
    this.__preparedStmtOfDeleteAll = object : SharedSQLiteStatement(__db) {
      // There is no WHERE clause, so every row is removed.
      public override fun createQuery(): String = "DELETE FROM CURRENT_PROFILE"
    }
  }

  /**
   * Runs the interface's default replace inside one Room transaction, so its steps commit together
   * or, if any step throws, roll back together.
   */
  public override suspend fun replace(profile: ProfileForDb): Unit = __db.withTransaction {
    super@ProfileDao_Impl.replace(profile)
  }

  /**
   * The true flag has Room run the callable inside its transaction handling.
   * setTransactionSuccessful is reached only if insert returns normally, so a failure ends the
   * transaction without committing.
   */
  public override suspend fun insertProfile(profile: ProfileForDb): Unit = CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
    public override fun call() {
      __db.beginTransaction()
      try {
        __insertionAdapterOfProfileForDb.insert(profile)
        __db.setTransactionSuccessful()
      } finally {
        __db.endTransaction()
      }
    }
  })

  public override suspend fun deleteAll(): Unit = CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
    public override fun call() {
      // The statement is acquired outside the transaction and released in the outer finally, so it
      // is returned even if beginTransaction or the delete throws.
      val _stmt: SupportSQLiteStatement = __preparedStmtOfDeleteAll.acquire()
      try {
        __db.beginTransaction()
        try {
          _stmt.executeUpdateDelete()
          __db.setTransactionSuccessful()
        } finally {
          __db.endTransaction()
        }
      } finally {
        __preparedStmtOfDeleteAll.release(_stmt)
      }
    }
  })

  /**
   * Reads the profile once. The cancellation signal lets the running query stop if the calling
   * coroutine is cancelled.
   */
  public override suspend fun `get`(): ProfileForDb? {
    // With more than one row, ORDER BY id with LIMIT 1 picks the smallest id: ids "a" and "b" give
    // the row with id "a".
    val _sql: String = "SELECT * FROM CURRENT_PROFILE ORDER BY id ASC LIMIT 1"
    val _statement: RoomSQLiteQuery = acquire(_sql, 0)
    val _cancellationSignal: CancellationSignal = CancellationSignal()
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, object : Callable<ProfileForDb?> {
      public override fun call(): ProfileForDb? {
        val _cursor: Cursor = query(__db, _statement, false, _cancellationSignal)
        try {
          // Indexes are looked up by column name, so the mapping does not depend on the column
          // order of SELECT *. A missing column throws here.
          val _cursorIndexOfId: Int = getColumnIndexOrThrow(_cursor, "id")
          val _cursorIndexOfName: Int = getColumnIndexOrThrow(_cursor, "name")
          val _cursorIndexOfSubscriberID: Int = getColumnIndexOrThrow(_cursor, "subscriberID")
          val _cursorIndexOfAvatar: Int = getColumnIndexOrThrow(_cursor, "avatar")
          val _cursorIndexOfParentControlLevel: Int =
              getColumnIndexOrThrow(_cursor, "parentControlLevel")
          val _cursorIndexOfFamilyRole: Int = getColumnIndexOrThrow(_cursor, "familyRole")
          val _cursorIndexOfIsAdmin: Int = getColumnIndexOrThrow(_cursor, "isAdmin")
          val _cursorIndexOfCustomFields: Int = getColumnIndexOrThrow(_cursor, "customFields")
          val _result: ProfileForDb?
          if (_cursor.moveToFirst()) {
            val _tmpId: String?
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null
            } else {
              _tmpId = _cursor.getString(_cursorIndexOfId)
            }
            val _tmpName: String?
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName)
            }
            val _tmpSubscriberID: String?
            if (_cursor.isNull(_cursorIndexOfSubscriberID)) {
              _tmpSubscriberID = null
            } else {
              _tmpSubscriberID = _cursor.getString(_cursorIndexOfSubscriberID)
            }
            val _tmpAvatar: String?
            if (_cursor.isNull(_cursorIndexOfAvatar)) {
              _tmpAvatar = null
            } else {
              _tmpAvatar = _cursor.getString(_cursorIndexOfAvatar)
            }
            val _tmpParentControlLevel: String?
            if (_cursor.isNull(_cursorIndexOfParentControlLevel)) {
              _tmpParentControlLevel = null
            } else {
              _tmpParentControlLevel = _cursor.getString(_cursorIndexOfParentControlLevel)
            }
            val _tmpFamilyRole: String?
            if (_cursor.isNull(_cursorIndexOfFamilyRole)) {
              _tmpFamilyRole = null
            } else {
              _tmpFamilyRole = _cursor.getString(_cursorIndexOfFamilyRole)
            }
            val _tmpIsAdmin: Boolean
            val _tmp: Int
            _tmp = _cursor.getInt(_cursorIndexOfIsAdmin)
            // A stored 1 gives true and a stored 0 gives false.
            _tmpIsAdmin = _tmp != 0
            val _tmpCustomFields: List<NamedParameter>
            val _tmp_1: String?
            if (_cursor.isNull(_cursorIndexOfCustomFields)) {
              _tmp_1 = null
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfCustomFields)
            }
            // A NULL column is still passed on, as null, so the converter decides which list it
            // becomes.
            _tmpCustomFields = RoomTypeConverters.stringToNamedParameterList(_tmp_1)
            // All six string fields are asserted non-null, so a NULL in any of those columns
            // throws a NullPointerException here instead of producing a profile.
            _result = ProfileForDb(_tmpId!!,_tmpName!!,_tmpSubscriberID!!,_tmpAvatar!!,_tmpParentControlLevel!!,_tmpFamilyRole!!,_tmpIsAdmin,_tmpCustomFields)
          } else {
            _result = null
          }
          return _result
        } finally {
          // Both the cursor and the query are released even if the mapping throws, since this
          // statement is used only once.
          _cursor.close()
          _statement.release()
        }
      }
    })
  }

  /**
   * Room re-runs the callable whenever it sees a change to CURRENT_PROFILE, and the Flow emits the
   * current first row or null each time.
   */
  public override fun getFlow(): Flow<ProfileForDb?> {
    val _sql: String = "SELECT * FROM CURRENT_PROFILE ORDER BY id ASC LIMIT 1"
    // Unlike in get, this statement is kept across emissions because the callable runs again after
    // every change.
    val _statement: RoomSQLiteQuery = acquire(_sql, 0)
    return CoroutinesRoom.createFlow(__db, false, arrayOf("CURRENT_PROFILE"), object : Callable<ProfileForDb?> {
      public override fun call(): ProfileForDb? {
        // No cancellation signal is passed; the Flow's collector controls how long the query keeps
        // running.
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
          val _cursorIndexOfId: Int = getColumnIndexOrThrow(_cursor, "id")
          val _cursorIndexOfName: Int = getColumnIndexOrThrow(_cursor, "name")
          val _cursorIndexOfSubscriberID: Int = getColumnIndexOrThrow(_cursor, "subscriberID")
          val _cursorIndexOfAvatar: Int = getColumnIndexOrThrow(_cursor, "avatar")
          val _cursorIndexOfParentControlLevel: Int =
              getColumnIndexOrThrow(_cursor, "parentControlLevel")
          val _cursorIndexOfFamilyRole: Int = getColumnIndexOrThrow(_cursor, "familyRole")
          val _cursorIndexOfIsAdmin: Int = getColumnIndexOrThrow(_cursor, "isAdmin")
          val _cursorIndexOfCustomFields: Int = getColumnIndexOrThrow(_cursor, "customFields")
          val _result: ProfileForDb?
          if (_cursor.moveToFirst()) {
            val _tmpId: String?
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null
            } else {
              _tmpId = _cursor.getString(_cursorIndexOfId)
            }
            val _tmpName: String?
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName)
            }
            val _tmpSubscriberID: String?
            if (_cursor.isNull(_cursorIndexOfSubscriberID)) {
              _tmpSubscriberID = null
            } else {
              _tmpSubscriberID = _cursor.getString(_cursorIndexOfSubscriberID)
            }
            val _tmpAvatar: String?
            if (_cursor.isNull(_cursorIndexOfAvatar)) {
              _tmpAvatar = null
            } else {
              _tmpAvatar = _cursor.getString(_cursorIndexOfAvatar)
            }
            val _tmpParentControlLevel: String?
            if (_cursor.isNull(_cursorIndexOfParentControlLevel)) {
              _tmpParentControlLevel = null
            } else {
              _tmpParentControlLevel = _cursor.getString(_cursorIndexOfParentControlLevel)
            }
            val _tmpFamilyRole: String?
            if (_cursor.isNull(_cursorIndexOfFamilyRole)) {
              _tmpFamilyRole = null
            } else {
              _tmpFamilyRole = _cursor.getString(_cursorIndexOfFamilyRole)
            }
            val _tmpIsAdmin: Boolean
            val _tmp: Int
            _tmp = _cursor.getInt(_cursorIndexOfIsAdmin)
            _tmpIsAdmin = _tmp != 0
            val _tmpCustomFields: List<NamedParameter>
            val _tmp_1: String?
            if (_cursor.isNull(_cursorIndexOfCustomFields)) {
              _tmp_1 = null
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfCustomFields)
            }
            _tmpCustomFields = RoomTypeConverters.stringToNamedParameterList(_tmp_1)
            _result = ProfileForDb(_tmpId!!,_tmpName!!,_tmpSubscriberID!!,_tmpAvatar!!,_tmpParentControlLevel!!,_tmpFamilyRole!!,_tmpIsAdmin,_tmpCustomFields)
          } else {
            _result = null
          }
          return _result
        } finally {
          // Only the cursor is closed on each run, so the statement stays available for the next
          // emission.
          _cursor.close()
        }
      }

      // The statement is released only when this callable object is finalized by the garbage
      // collector.
      protected fun finalize() {
        _statement.release()
      }
    })
  }

  public companion object {
    /**
     * Returns an empty list, meaning Room supplies no converter instances to this class;
     * RoomTypeConverters is called statically instead.
     */
    @JvmStatic
    public fun getRequiredConverters(): List<Class<*>> = emptyList()
  }
}
