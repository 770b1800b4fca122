/*
 * Builds the dislike database for Room: it creates the two tables, checks the stored schema on
 * open, clears the tables and hands out the DAO. Room calls createOpenHelper with its
 * configuration, and the returned helper runs the delegate's callbacks. Those callbacks create the
 * tables on first open, run the 2 to 3 auto migration when needed, and validate the schema before
 * use. Both tables are registered with the invalidation tracker. The DAO is made lazily, once per
 * database instance.
 */
package ru.telvolin.music.dislike.local.database

import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import androidx.room.RoomOpenHelper
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.TableInfo
import androidx.room.util.dropFtsSyncTriggers
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper

/** The Room implementation of DislikeDatabase (schema version 3), written out as Room's processor would. */
@Suppress("UNCHECKED_CAST", "DEPRECATION")
class DislikeDatabase_Impl : DislikeDatabase() {

  /**
   * The lazy holder defers building the DAO until it is first asked for and keeps that one
   * instance afterwards. The DAO is given this database to run its queries on.
   */
  private val _dislikedTracksDao: Lazy<DislikedTracksDao> = lazy { DislikedTracksDao_Impl(this) }

  protected override fun createOpenHelper(config: DatabaseConfiguration): SupportSQLiteOpenHelper {
    // The 3 passed to Delegate is the schema version that the stored version is compared with.
    val _openCallback = RoomOpenHelper(config, object : RoomOpenHelper.Delegate(3) {
      public override fun createAllTables(db: SupportSQLiteDatabase) {
        // The composite key (userId, trackId) allows at most one row per user and track. Because
        // of the defaults of 1 and 0, a row inserted without those columns counts as a dislike
        // that has not yet been sent.
        db.execSQL("CREATE TABLE IF NOT EXISTS `disliked_track_info` (`userId` TEXT NOT NULL, `trackId` TEXT NOT NULL, `albumId` TEXT NOT NULL, `timestamp` INTEGER NOT NULL, `isDisliked` INTEGER NOT NULL DEFAULT 1, `isSynchronized` INTEGER NOT NULL DEFAULT 0, PRIMARY KEY(`userId`, `trackId`))")
        // Holds one revision row per uid.
        db.execSQL("CREATE TABLE IF NOT EXISTS `user_dislike_info` (`uid` TEXT NOT NULL, `revision` INTEGER NOT NULL, PRIMARY KEY(`uid`))")
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        // The master table stores the identity hash that Room compares when the database is
        // opened.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'a3b025b087e38ae743f2fc169ca32993')")
      }

      // Drops only the two entity tables and leaves room_master_table in place.
      public override fun dropAllTables(db: SupportSQLiteDatabase) {
        db.execSQL("DROP TABLE IF EXISTS `disliked_track_info`")
        db.execSQL("DROP TABLE IF EXISTS `user_dislike_info`")
      }

      public override fun onCreate(db: SupportSQLiteDatabase) {
      }

      public override fun onOpen(db: SupportSQLiteDatabase) {
        // Starts invalidation tracking on this connection, so queries that observe these tables
        // notice later writes.
        internalInitInvalidationTracker(db)
      }

      public override fun onPreMigrate(db: SupportSQLiteDatabase) {
        // Drops any FTS sync triggers before a migration runs; this schema does not create any.
        dropFtsSyncTriggers(db)
      }

      public override fun onPostMigrate(db: SupportSQLiteDatabase) {
      }

      // Compares each table as read from the file with what its entity expects: column name, type,
      // not-null, primary key position and default. In the key positions, 1 is userId, 2 is
      // trackId and 0 means the column is not part of the key. Any difference fails validation,
      // with both table descriptions in the message.
      public override fun onValidateSchema(db: SupportSQLiteDatabase): RoomOpenHelper.ValidationResult {
        val _columnsTracks = HashMap<String, TableInfo.Column>(6)
        _columnsTracks.put("userId", TableInfo.Column("userId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsTracks.put("trackId", TableInfo.Column("trackId", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsTracks.put("albumId", TableInfo.Column("albumId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsTracks.put("timestamp", TableInfo.Column("timestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        // The defaults are given as the SQL text "1" and "0" to match the DEFAULT clauses in
        // createAllTables. A table created without those defaults fails this check.
        _columnsTracks.put("isDisliked", TableInfo.Column("isDisliked", "INTEGER", true, 0, "1", TableInfo.CREATED_FROM_ENTITY))
        _columnsTracks.put("isSynchronized", TableInfo.Column("isSynchronized", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY))
        val _infoTracks = TableInfo("disliked_track_info", _columnsTracks, HashSet<TableInfo.ForeignKey>(0), HashSet<TableInfo.Index>(0))
        val _existingTracks = TableInfo.read(db, "disliked_track_info")
        if (_infoTracks != _existingTracks) {
          return RoomOpenHelper.ValidationResult(false, "disliked_track_info(ru.telvolin.music.dislike.local.model.DislikeTrackInfo).\n Expected:\n" + _infoTracks + "\n Found:\n" + _existingTracks)
        }
        val _columnsUsers = HashMap<String, TableInfo.Column>(2)
        _columnsUsers.put("uid", TableInfo.Column("uid", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsUsers.put("revision", TableInfo.Column("revision", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _infoUsers = TableInfo("user_dislike_info", _columnsUsers, HashSet<TableInfo.ForeignKey>(0), HashSet<TableInfo.Index>(0))
        val _existingUsers = TableInfo.read(db, "user_dislike_info")
        if (_infoUsers != _existingUsers) {
          return RoomOpenHelper.ValidationResult(false, "user_dislike_info(ru.telvolin.music.dislike.local.model.UsersDislikeInfo).\n Expected:\n" + _infoUsers + "\n Found:\n" + _existingUsers)
        }
        return RoomOpenHelper.ValidationResult(true, null)
      }
    }, "a3b025b087e38ae743f2fc169ca32993", "a3b025b087e38ae743f2fc169ca32993")
    // The file name comes from the configuration, so it is set wherever the database is built.
    val _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build()
    // If the configuration's factory is null, the non-null assertion throws a NullPointerException
    // here.
    return config.sqliteOpenHelperFactory!!.create(_sqliteConfig)
  }

  /**
   * There are no views or shadow tables, so both maps are empty. The two named tables are the ones
   * that observers can watch.
   */
  protected override fun createInvalidationTracker(): InvalidationTracker =
    InvalidationTracker(this, HashMap<String, String>(0), HashMap<String, Set<String>>(0), "disliked_track_info", "user_dislike_info")

  public override fun clearAllTables() {
    // Throws if called on the main thread, because the method rewrites and vacuums the whole file.
    super.assertNotMainThread()
    val _db: SupportSQLiteDatabase = super.openHelper.writableDatabase
    try {
      // Both deletes run in one transaction. If that transaction is not marked successful, ending
      // it rolls back, so both tables keep their rows.
      super.beginTransaction()
      _db.execSQL("DELETE FROM `disliked_track_info`")
      _db.execSQL("DELETE FROM `user_dislike_info`")
      super.setTransactionSuccessful()
    } finally {
      super.endTransaction()
      // A full WAL checkpoint runs after the transaction ends. VACUUM then runs only when no outer
      // transaction is still open, because SQLite cannot vacuum inside a transaction.
      _db.query("PRAGMA wal_checkpoint(FULL)").close()
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM")
      }
    }
  }

  /**
   * Tells Room which type converters the DAO needs.
   */
  protected override fun getRequiredTypeConverters(): Map<Class<*>, List<Class<*>>> =
    hashMapOf(DislikedTracksDao::class.java to DislikedTracksDao_Impl.getRequiredConverters())

  public override fun getRequiredAutoMigrationSpecs(): Set<Class<out AutoMigrationSpec>> = HashSet()

  /**
   * A database at version 2 is brought to version 3 by this migration. No spec is needed for it,
   * so the spec map is not read.
   */
  public override fun getAutoMigrations(autoMigrationSpecs: Map<Class<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> =
    listOf(DislikeDatabase_AutoMigration_2_3_Impl())

  public override fun dislikedTracksDao(): DislikedTracksDao = _dislikedTracksDao.value
}
