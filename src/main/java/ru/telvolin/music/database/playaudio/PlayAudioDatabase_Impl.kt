/*
 * Implements the Room database that holds the PlayAudioBundle table. createOpenHelper wires a
 * schema-version-1 delegate that creates, drops and validates that table. The invalidation tracker
 * watches the same table, and onOpen starts it. clearAllTables deletes all rows inside a
 * transaction and then compacts the file. A single DAO is created lazily and shared.
 */
package ru.telvolin.music.database.playaudio

import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import androidx.room.RoomOpenHelper
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.TableInfo
import androidx.room.util.dropFtsSyncTriggers
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper
import ru.telvolin.music.database.playaudio.daoes.PlayAudioBundleDao
import ru.telvolin.music.database.playaudio.daoes.PlayAudioBundleDao_Impl

/**
 * The Room implementation of PlayAudioDatabase, written out as Room's processor would: one table,
 * PlayAudioBundle, with the columns PlayAudioBundleDao_Impl binds and reads (the version is 1; the
 * database is opened with a destructive fallback).
 */
@Suppress("UNCHECKED_CAST", "DEPRECATION")
class PlayAudioDatabase_Impl : PlayAudioDatabase() {

  /**
   * Lazy, so one PlayAudioBundleDao_Impl bound to this database is created on the first
   * playAudioBundleDao() call and reused afterwards.
   */
  private val _playAudioBundleDao: Lazy<PlayAudioBundleDao> = lazy { PlayAudioBundleDao_Impl(this) }

  protected override fun createOpenHelper(config: DatabaseConfiguration): SupportSQLiteOpenHelper {
    // Delegate(1) gives the schema version. RoomOpenHelper compares it, and the identity hash in
    // room_master_table, with the two hashes passed at the end to choose between creating,
    // migrating and validating.
    val _openCallback = RoomOpenHelper(config, object : RoomOpenHelper.Delegate(1) {
      public override fun createAllTables(db: SupportSQLiteDatabase) {
        // Types and nullability must match onValidateSchema: Float becomes REAL NOT NULL, Boolean
        // and Long become INTEGER NOT NULL, Date is a nullable INTEGER, and the String fields are
        // nullable TEXT. `from` is quoted because it is an SQL keyword.
        db.execSQL("CREATE TABLE IF NOT EXISTS `PlayAudioBundle` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `albumId` TEXT, `blockId` TEXT, `downloadToken` TEXT, `endPosition` REAL NOT NULL, `entityId` TEXT, `eventId` TEXT, `from` TEXT, `isFromCache` INTEGER NOT NULL, `meta` TEXT, `timestamp` INTEGER, `playlistId` TEXT, `totalPlayedTime` REAL NOT NULL, `trackId` TEXT, `trackLength` INTEGER NOT NULL, `playId` TEXT, `userId` TEXT)")
        // The identity hash is stored in one fixed row; INSERT OR REPLACE keeps that row single
        // across repeated creations.
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '2b61b97f0e4653be4e10a097c596c468')")
      }

      // Drops only PlayAudioBundle; room_master_table is left in place.
      public override fun dropAllTables(db: SupportSQLiteDatabase) {
        db.execSQL("DROP TABLE IF EXISTS `PlayAudioBundle`")
      }

      public override fun onCreate(db: SupportSQLiteDatabase) {
      }

      // Starts change tracking on this connection, so observers of PlayAudioBundle hear about
      // writes.
      public override fun onOpen(db: SupportSQLiteDatabase) {
        internalInitInvalidationTracker(db)
      }

      // Runs before any migration step, as Room requires.
      public override fun onPreMigrate(db: SupportSQLiteDatabase) {
        dropFtsSyncTriggers(db)
      }

      public override fun onPostMigrate(db: SupportSQLiteDatabase) {
      }

      // Rebuilds the expected table description and compares it with what SQLite reports. A false
      // result carries both descriptions in its message, and Room then refuses the database.
      public override fun onValidateSchema(db: SupportSQLiteDatabase): RoomOpenHelper.ValidationResult {
        val _columns = HashMap<String, TableInfo.Column>(17)
        // Arguments are name, type, notNull, primary-key position, default and origin; only _id
        // has position 1, and every other column has 0.
        _columns.put("_id", TableInfo.Column("_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columns.put("albumId", TableInfo.Column("albumId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columns.put("blockId", TableInfo.Column("blockId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columns.put("downloadToken", TableInfo.Column("downloadToken", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columns.put("endPosition", TableInfo.Column("endPosition", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columns.put("entityId", TableInfo.Column("entityId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columns.put("eventId", TableInfo.Column("eventId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columns.put("from", TableInfo.Column("from", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columns.put("isFromCache", TableInfo.Column("isFromCache", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columns.put("meta", TableInfo.Column("meta", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columns.put("timestamp", TableInfo.Column("timestamp", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columns.put("playlistId", TableInfo.Column("playlistId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columns.put("totalPlayedTime", TableInfo.Column("totalPlayedTime", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columns.put("trackId", TableInfo.Column("trackId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columns.put("trackLength", TableInfo.Column("trackLength", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columns.put("playId", TableInfo.Column("playId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columns.put("userId", TableInfo.Column("userId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _info = TableInfo("PlayAudioBundle", _columns, HashSet<TableInfo.ForeignKey>(0), HashSet<TableInfo.Index>(0))
        val _existing = TableInfo.read(db, "PlayAudioBundle")
        // TableInfo equality covers columns, foreign keys and indices. If endPosition were
        // nullable in the file, for example, this check would fail.
        if (_info != _existing) {
          return RoomOpenHelper.ValidationResult(false, "PlayAudioBundle(ru.telvolin.music.database.playaudio.models.PlayAudioBundle).\n Expected:\n" + _info + "\n Found:\n" + _existing)
        }
        return RoomOpenHelper.ValidationResult(true, null)
      }
    }, "2b61b97f0e4653be4e10a097c596c468", "2b61b97f0e4653be4e10a097c596c468")
    val _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build()
    // The !! throws NullPointerException when the configuration carries no open-helper factory.
    return config.sqliteOpenHelperFactory!!.create(_sqliteConfig)
  }

  /**
   * There are no shadow tables or views, so the only tracked table is PlayAudioBundle.
   */
  protected override fun createInvalidationTracker(): InvalidationTracker =
    InvalidationTracker(this, HashMap<String, String>(0), HashMap<String, Set<String>>(0), "PlayAudioBundle")

  public override fun clearAllTables() {
    // Throws when called on the main thread, unless main-thread queries are allowed.
    super.assertNotMainThread()
    val _db: SupportSQLiteDatabase = super.openHelper.writableDatabase
    try {
      super.beginTransaction()
      // The delete runs inside a transaction; if it throws, the finally block still ends the
      // transaction without marking it successful, so it is rolled back.
      _db.execSQL("DELETE FROM `PlayAudioBundle`")
      super.setTransactionSuccessful()
    } finally {
      super.endTransaction()
      // Runs even after a failed delete: the checkpoint writes WAL pages back into the database
      // file.
      _db.query("PRAGMA wal_checkpoint(FULL)").close()
      // SQLite refuses VACUUM inside a transaction, so it runs only when none is open on this
      // connection.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM")
      }
    }
  }

  /**
   * Maps the DAO interface to the converter classes its implementation needs, so Room can supply
   * them.
   */
  protected override fun getRequiredTypeConverters(): Map<Class<*>, List<Class<*>>> =
    hashMapOf(PlayAudioBundleDao::class.java to PlayAudioBundleDao_Impl.getRequiredConverters())

  /**
   * No auto-migrations exist, so no specs are needed and none are returned.
   */
  public override fun getRequiredAutoMigrationSpecs(): Set<Class<out AutoMigrationSpec>> = HashSet()

  public override fun getAutoMigrations(autoMigrationSpecs: Map<Class<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> =
    emptyList()

  public override fun playAudioBundleDao(): PlayAudioBundleDao = _playAudioBundleDao.value
}
