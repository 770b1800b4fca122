/*
 * Implements the Room database behind ProdDataBase. It builds the SQLite open helper whose
 * callback creates, drops and checks five tables, registers the same five tables with the
 * invalidation tracker, and gives out one DAO of each kind bound to this database. Room calls
 * createOpenHelper and createInvalidationTracker while it initializes the database. The callback
 * methods run later, when a connection is first opened: createAllTables on a new file,
 * dropAllTables on a destructive migration, and onValidateSchema to compare the file with the
 * expected layout. The table names and columns are repeated in createAllTables, dropAllTables,
 * onValidateSchema, createInvalidationTracker and clearAllTables, so a change to any table has to
 * be made in all five places.
 */
package ru.elsavo.huawei_api.z_huawei_temp.data.storage

import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import androidx.room.RoomDatabase
import androidx.room.RoomOpenHelper
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.TableInfo
import androidx.room.util.dropFtsSyncTriggers
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper
import ru.elsavo.huawei_api.z_huawei_temp.data.storage.dao.ChannelDao
import ru.elsavo.huawei_api.z_huawei_temp.data.storage.dao.ChannelDao_Impl
import ru.elsavo.huawei_api.z_huawei_temp.data.storage.dao.ProfileDao
import ru.elsavo.huawei_api.z_huawei_temp.data.storage.dao.ProfileDao_Impl
import ru.elsavo.huawei_api.z_huawei_temp.data.storage.dao.ReminderDao
import ru.elsavo.huawei_api.z_huawei_temp.data.storage.dao.ReminderDao_Impl

@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION"])
public class ProdDataBase_Impl : ProdDataBase() {
  /**
   * Each DAO is built on first use and then reused, so the matching getter returns the same
   * instance for the life of this database object. Kotlin's default lazy mode synchronizes that
   * first creation across threads, and passing this binds the DAO to this database.
   */
  private val _profileDao: Lazy<ProfileDao> = lazy {
    ProfileDao_Impl(this)
  }

  private val _channelDao: Lazy<ChannelDao> = lazy {
    ChannelDao_Impl(this)
  }

  private val _reminderDao: Lazy<ReminderDao> = lazy {
    ReminderDao_Impl(this)
  }

  /**
   * Only wires objects together and opens nothing. The RoomOpenHelper callback carries the schema
   * version and the two hash strings, and the factory from config produces the real
   * SupportSQLiteOpenHelper. The callback methods below run only when a readable or writable
   * database is first requested.
   */
  public override fun createOpenHelper(config: DatabaseConfiguration): SupportSQLiteOpenHelper {
    // 25 is the schema version. When the file holds a different version, RoomOpenHelper looks for
    // migrations in config. If it finds none and destructive migration is allowed, it calls
    // dropAllTables and then createAllTables.
    val _openCallback: SupportSQLiteOpenHelper.Callback = RoomOpenHelper(config, object :
        RoomOpenHelper.Delegate(25) {
      // Runs only for a new database file, and IF NOT EXISTS keeps a repeated call harmless. Each
      // column's type and NOT NULL flag must match onValidateSchema exactly; for example,
      // staticintroduce is nullable in both places.
      public override fun createAllTables(db: SupportSQLiteDatabase) {
        db.execSQL("CREATE TABLE IF NOT EXISTS `current_profile` (`id` TEXT NOT NULL, `name` TEXT NOT NULL, `subscriberID` TEXT NOT NULL, `avatar` TEXT NOT NULL, `parentControlLevel` TEXT NOT NULL, `familyRole` TEXT NOT NULL, `isAdmin` INTEGER NOT NULL, `customFields` TEXT NOT NULL, PRIMARY KEY(`id`))")
        // Every row is keyed by its own id column. That column is separate from staticid and
        // dynamicid, which are ordinary NOT NULL text columns with no uniqueness rule.
        db.execSQL("CREATE TABLE IF NOT EXISTS `channel_composed` (`id` TEXT NOT NULL, `broadcastTimezones` TEXT NOT NULL, `isBlocked` INTEGER NOT NULL, `staticid` TEXT NOT NULL, `staticcode` TEXT NOT NULL, `staticcontentType` TEXT NOT NULL, `statichasPIP` INTEGER NOT NULL, `staticisCUTVDependonLivetv` INTEGER NOT NULL, `staticisMosaicChannel` INTEGER NOT NULL, `staticisPPV` INTEGER NOT NULL, `staticname` TEXT NOT NULL, `staticintroduce` TEXT, `staticphysicalChannels` TEXT NOT NULL, `staticprice` TEXT NOT NULL, `staticsubjectIDs` TEXT NOT NULL, `staticgenres` TEXT NOT NULL, `staticmediaScopeConfigUrl` TEXT, `staticcustomFields` TEXT, `staticdisplay` TEXT NOT NULL, `staticlocation` TEXT NOT NULL, `staticsize` TEXT NOT NULL, `staticurl` TEXT NOT NULL, `staticbackgrounds` TEXT NOT NULL, `staticchannelBlackWhites` TEXT NOT NULL, `staticchannelPics` TEXT NOT NULL, `staticratingid` INTEGER NOT NULL, `staticratingname` TEXT NOT NULL, `dynamicid` TEXT NOT NULL, `dynamicchannelNO` INTEGER NOT NULL, `dynamicphysicalChannelsDynamicProperties` TEXT NOT NULL, PRIMARY KEY(`id`))")
        // channel_no_ids and radio_channel_no_ids have the same shape. Each is keyed by the
        // integer channelNO, so a number can have at most one row, and the two lock columns may be
        // NULL.
        db.execSQL("CREATE TABLE IF NOT EXISTS `channel_no_ids` (`channelNO` INTEGER NOT NULL, `channelIds` TEXT NOT NULL, `lockVersion` TEXT, `lockPreVersion` TEXT, PRIMARY KEY(`channelNO`))")
        // Only programId is required and unique; channelId and time may be NULL.
        db.execSQL("CREATE TABLE IF NOT EXISTS `reminders` (`programId` TEXT NOT NULL, `channelId` TEXT, `time` INTEGER, PRIMARY KEY(`programId`))")
        db.execSQL("CREATE TABLE IF NOT EXISTS `radio_channel_no_ids` (`channelNO` INTEGER NOT NULL, `channelIds` TEXT NOT NULL, `lockVersion` TEXT, `lockPreVersion` TEXT, PRIMARY KEY(`channelNO`))")
        // room_master_table holds a single row. The hash written into it must equal the first
        // string passed to RoomOpenHelper, or the identity check on open fails.
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        // INSERT OR REPLACE overwrites the fixed-id row instead of adding a second row, so running
        // this again after a destructive rebuild still leaves exactly one row.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '51c8275131b2ce7824fa7514ca17ec7c')")
      }

      // Used for destructive migration. It drops the five data tables but not room_master_table,
      // which createAllTables rewrites afterwards. It then tells every registered callback about
      // the destructive migration.
      public override fun dropAllTables(db: SupportSQLiteDatabase) {
        db.execSQL("DROP TABLE IF EXISTS `current_profile`")
        db.execSQL("DROP TABLE IF EXISTS `channel_composed`")
        db.execSQL("DROP TABLE IF EXISTS `channel_no_ids`")
        db.execSQL("DROP TABLE IF EXISTS `reminders`")
        db.execSQL("DROP TABLE IF EXISTS `radio_channel_no_ids`")
        // config.callbacks is nullable; when the builder registered no callbacks the loop is
        // skipped. onCreate and onOpen follow the same pattern.
        val _callbacks: List<RoomDatabase.Callback>? = config.callbacks
        if (_callbacks != null) {
          for (_callback: RoomDatabase.Callback in _callbacks) {
            _callback.onDestructiveMigration(db)
          }
        }
      }

      // Runs after the tables have been created for a new file and forwards to each registered
      // callback in list order.
      public override fun onCreate(db: SupportSQLiteDatabase) {
        val _callbacks: List<RoomDatabase.Callback>? = config.callbacks
        if (_callbacks != null) {
          for (_callback: RoomDatabase.Callback in _callbacks) {
            _callback.onCreate(db)
          }
        }
      }

      // The invalidation tracker is set up on this connection before user callbacks run, so any
      // writes those callbacks make can already be seen by observers.
      public override fun onOpen(db: SupportSQLiteDatabase) {
        internalInitInvalidationTracker(db)
        val _callbacks: List<RoomDatabase.Callback>? = config.callbacks
        if (_callbacks != null) {
          for (_callback: RoomDatabase.Callback in _callbacks) {
            _callback.onOpen(db)
          }
        }
      }

      // Removes any FTS sync triggers left in the file before migrations run.
      public override fun onPreMigrate(db: SupportSQLiteDatabase) {
        dropFtsSyncTriggers(db)
      }

      // Does nothing after migration, since this schema declares no FTS tables or views to
      // rebuild.
      public override fun onPostMigrate(db: SupportSQLiteDatabase) {
      }

      // For each table, builds the expected TableInfo and compares it with the one read from the
      // file. It stops at the first mismatch and returns false with an Expected/Found message that
      // names the table and its entity class. The tables are checked in creation order, and a
      // valid result is returned only if all five match. RoomOpenHelper turns a false result into
      // an exception, so a mismatch fails the open.
      public override fun onValidateSchema(db: SupportSQLiteDatabase): RoomOpenHelper.ValidationResult
          {
        // The initial capacity of 8 equals the number of columns put below; it only sizes the map
        // and does not limit it.
        val _columnsCurrentProfile: HashMap<String, TableInfo.Column> = HashMap<String,
            TableInfo.Column>(8)
        // The arguments are column name, type affinity, NOT NULL flag, primary-key position (1 for
        // the first key column, 0 for a non-key column), default value and origin. Here id is the
        // only key column.
        _columnsCurrentProfile.put("id", TableInfo.Column("id", "TEXT", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsCurrentProfile.put("name", TableInfo.Column("name", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsCurrentProfile.put("subscriberID", TableInfo.Column("subscriberID", "TEXT", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCurrentProfile.put("avatar", TableInfo.Column("avatar", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsCurrentProfile.put("parentControlLevel", TableInfo.Column("parentControlLevel",
            "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCurrentProfile.put("familyRole", TableInfo.Column("familyRole", "TEXT", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCurrentProfile.put("isAdmin", TableInfo.Column("isAdmin", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsCurrentProfile.put("customFields", TableInfo.Column("customFields", "TEXT", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        // Both sets are empty, meaning no foreign keys or indices are expected for this table; the
        // other four tables follow the same pattern.
        val _foreignKeysCurrentProfile: HashSet<TableInfo.ForeignKey> = HashSet<TableInfo.ForeignKey>(0)
        val _indicesCurrentProfile: HashSet<TableInfo.Index> = HashSet<TableInfo.Index>(0)
        val _infoCurrentProfile: TableInfo = TableInfo("current_profile", _columnsCurrentProfile,
            _foreignKeysCurrentProfile, _indicesCurrentProfile)
        // Reads the live definition from the file. If the table is missing, the result has no
        // columns, so the comparison below fails.
        val _existingCurrentProfile: TableInfo = TableInfo.read(db, "current_profile")
        // A missing, extra, retyped or differently nullable column makes the comparison fail.
        if (!_infoCurrentProfile.equals(_existingCurrentProfile)) {
          return RoomOpenHelper.ValidationResult(false,
              "current_profile(ru.elsavo.huawei_api.z_huawei_temp.data.storage.entity.ProfileForDb).\n Expected:\n$_infoCurrentProfile\n Found:\n$_existingCurrentProfile")
        }
        // Capacity 30 matches the column count: 3 plain columns, 24 with the static prefix and 3
        // with the dynamic prefix.
        val _columnsChannelComposed: HashMap<String, TableInfo.Column> = HashMap<String,
            TableInfo.Column>(30)
        _columnsChannelComposed.put("id", TableInfo.Column("id", "TEXT", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsChannelComposed.put("broadcastTimezones", TableInfo.Column("broadcastTimezones",
            "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsChannelComposed.put("isBlocked", TableInfo.Column("isBlocked", "INTEGER", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsChannelComposed.put("staticid", TableInfo.Column("staticid", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsChannelComposed.put("staticcode", TableInfo.Column("staticcode", "TEXT", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsChannelComposed.put("staticcontentType", TableInfo.Column("staticcontentType",
            "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsChannelComposed.put("statichasPIP", TableInfo.Column("statichasPIP", "INTEGER", true,
            0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsChannelComposed.put("staticisCUTVDependonLivetv",
            TableInfo.Column("staticisCUTVDependonLivetv", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsChannelComposed.put("staticisMosaicChannel", TableInfo.Column("staticisMosaicChannel",
            "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsChannelComposed.put("staticisPPV", TableInfo.Column("staticisPPV", "INTEGER", true,
            0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsChannelComposed.put("staticname", TableInfo.Column("staticname", "TEXT", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        // staticintroduce is one of only three nullable columns in this table, together with
        // staticmediaScopeConfigUrl and staticcustomFields. All other columns are NOT NULL, both
        // here and in the CREATE statement.
        _columnsChannelComposed.put("staticintroduce", TableInfo.Column("staticintroduce", "TEXT",
            false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsChannelComposed.put("staticphysicalChannels",
            TableInfo.Column("staticphysicalChannels", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsChannelComposed.put("staticprice", TableInfo.Column("staticprice", "TEXT", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsChannelComposed.put("staticsubjectIDs", TableInfo.Column("staticsubjectIDs", "TEXT",
            true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsChannelComposed.put("staticgenres", TableInfo.Column("staticgenres", "TEXT", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsChannelComposed.put("staticmediaScopeConfigUrl",
            TableInfo.Column("staticmediaScopeConfigUrl", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsChannelComposed.put("staticcustomFields", TableInfo.Column("staticcustomFields",
            "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsChannelComposed.put("staticdisplay", TableInfo.Column("staticdisplay", "TEXT", true,
            0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsChannelComposed.put("staticlocation", TableInfo.Column("staticlocation", "TEXT", true,
            0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsChannelComposed.put("staticsize", TableInfo.Column("staticsize", "TEXT", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsChannelComposed.put("staticurl", TableInfo.Column("staticurl", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsChannelComposed.put("staticbackgrounds", TableInfo.Column("staticbackgrounds", "TEXT",
            true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsChannelComposed.put("staticchannelBlackWhites",
            TableInfo.Column("staticchannelBlackWhites", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsChannelComposed.put("staticchannelPics", TableInfo.Column("staticchannelPics", "TEXT",
            true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsChannelComposed.put("staticratingid", TableInfo.Column("staticratingid", "INTEGER",
            true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsChannelComposed.put("staticratingname", TableInfo.Column("staticratingname", "TEXT",
            true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsChannelComposed.put("dynamicid", TableInfo.Column("dynamicid", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsChannelComposed.put("dynamicchannelNO", TableInfo.Column("dynamicchannelNO",
            "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsChannelComposed.put("dynamicphysicalChannelsDynamicProperties",
            TableInfo.Column("dynamicphysicalChannelsDynamicProperties", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysChannelComposed: HashSet<TableInfo.ForeignKey> =
            HashSet<TableInfo.ForeignKey>(0)
        val _indicesChannelComposed: HashSet<TableInfo.Index> = HashSet<TableInfo.Index>(0)
        val _infoChannelComposed: TableInfo = TableInfo("channel_composed", _columnsChannelComposed,
            _foreignKeysChannelComposed, _indicesChannelComposed)
        val _existingChannelComposed: TableInfo = TableInfo.read(db, "channel_composed")
        if (!_infoChannelComposed.equals(_existingChannelComposed)) {
          return RoomOpenHelper.ValidationResult(false,
              "channel_composed(ru.elsavo.huawei_api.z_huawei_temp.data.storage.entity.channels.ChannelComposedForDb).\n Expected:\n$_infoChannelComposed\n Found:\n$_existingChannelComposed")
        }
        // Uses the same four-column layout as radio_channel_no_ids. Each table is still checked on
        // its own, so both must stay in step with their CREATE statements.
        val _columnsChannelNoIds: HashMap<String, TableInfo.Column> = HashMap<String,
            TableInfo.Column>(4)
        _columnsChannelNoIds.put("channelNO", TableInfo.Column("channelNO", "INTEGER", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsChannelNoIds.put("channelIds", TableInfo.Column("channelIds", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsChannelNoIds.put("lockVersion", TableInfo.Column("lockVersion", "TEXT", false, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsChannelNoIds.put("lockPreVersion", TableInfo.Column("lockPreVersion", "TEXT", false,
            0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysChannelNoIds: HashSet<TableInfo.ForeignKey> = HashSet<TableInfo.ForeignKey>(0)
        val _indicesChannelNoIds: HashSet<TableInfo.Index> = HashSet<TableInfo.Index>(0)
        val _infoChannelNoIds: TableInfo = TableInfo("channel_no_ids", _columnsChannelNoIds,
            _foreignKeysChannelNoIds, _indicesChannelNoIds)
        val _existingChannelNoIds: TableInfo = TableInfo.read(db, "channel_no_ids")
        if (!_infoChannelNoIds.equals(_existingChannelNoIds)) {
          return RoomOpenHelper.ValidationResult(false,
              "channel_no_ids(ru.elsavo.huawei_api.z_huawei_temp.data.storage.entity.channels.ChannelNoToIds).\n Expected:\n$_infoChannelNoIds\n Found:\n$_existingChannelNoIds")
        }
        // Of the three columns in reminders, only programId is NOT NULL, and it is the key.
        // channelId and time are nullable.
        val _columnsReminders: HashMap<String, TableInfo.Column> = HashMap<String,
            TableInfo.Column>(3)
        _columnsReminders.put("programId", TableInfo.Column("programId", "TEXT", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsReminders.put("channelId", TableInfo.Column("channelId", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsReminders.put("time", TableInfo.Column("time", "INTEGER", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysReminders: HashSet<TableInfo.ForeignKey> = HashSet<TableInfo.ForeignKey>(0)
        val _indicesReminders: HashSet<TableInfo.Index> = HashSet<TableInfo.Index>(0)
        val _infoReminders: TableInfo = TableInfo("reminders", _columnsReminders,
            _foreignKeysReminders, _indicesReminders)
        val _existingReminders: TableInfo = TableInfo.read(db, "reminders")
        if (!_infoReminders.equals(_existingReminders)) {
          return RoomOpenHelper.ValidationResult(false,
              "reminders(ru.elsavo.huawei_api.z_huawei_temp.data.storage.entity.ReminderDB).\n Expected:\n$_infoReminders\n Found:\n$_existingReminders")
        }
        val _columnsRadioChannelNoIds: HashMap<String, TableInfo.Column> = HashMap<String,
            TableInfo.Column>(4)
        _columnsRadioChannelNoIds.put("channelNO", TableInfo.Column("channelNO", "INTEGER", true, 1,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsRadioChannelNoIds.put("channelIds", TableInfo.Column("channelIds", "TEXT", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsRadioChannelNoIds.put("lockVersion", TableInfo.Column("lockVersion", "TEXT", false, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsRadioChannelNoIds.put("lockPreVersion", TableInfo.Column("lockPreVersion", "TEXT",
            false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysRadioChannelNoIds: HashSet<TableInfo.ForeignKey> =
            HashSet<TableInfo.ForeignKey>(0)
        val _indicesRadioChannelNoIds: HashSet<TableInfo.Index> = HashSet<TableInfo.Index>(0)
        val _infoRadioChannelNoIds: TableInfo = TableInfo("radio_channel_no_ids",
            _columnsRadioChannelNoIds, _foreignKeysRadioChannelNoIds, _indicesRadioChannelNoIds)
        val _existingRadioChannelNoIds: TableInfo = TableInfo.read(db, "radio_channel_no_ids")
        if (!_infoRadioChannelNoIds.equals(_existingRadioChannelNoIds)) {
          return RoomOpenHelper.ValidationResult(false,
              "radio_channel_no_ids(ru.elsavo.huawei_api.z_huawei_temp.data.storage.entity.channels.RadioChannelNoToIds).\n Expected:\n$_infoRadioChannelNoIds\n Found:\n$_existingRadioChannelNoIds")
        }
        // Reached only when all five tables matched.
        return RoomOpenHelper.ValidationResult(true, null)
      }
    }, "51c8275131b2ce7824fa7514ca17ec7c", "445e04a40ffe40c2f713404d88bc0088")
    // The file name comes from config.name. A null name gives an in-memory database.
    val _sqliteConfig: SupportSQLiteOpenHelper.Configuration =
        SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build()
    // The !! throws if the configuration carries no open helper factory.
    val _helper: SupportSQLiteOpenHelper = config.sqliteOpenHelperFactory!!.create(_sqliteConfig)
    return _helper
  }

  /**
   * The tracker watches the five tables by name, so observers of queries on them are told about
   * writes. The shadow-table and view maps are empty because the schema has no FTS tables or
   * views. A new table has to be listed here too, or its observers will never be notified.
   */
  public override fun createInvalidationTracker(): InvalidationTracker {
    val _shadowTablesMap: HashMap<String, String> = HashMap<String, String>(0)
    val _viewTables: HashMap<String, Set<String>> = HashMap<String, Set<String>>(0)
    return InvalidationTracker(this, _shadowTablesMap, _viewTables, "current_profile",
        "channel_composed", "channel_no_ids", "reminders", "radio_channel_no_ids")
  }

  /**
   * Deletes every row from the five tables in one transaction and keeps the tables themselves.
   * assertNotMainThread throws on the main thread unless the builder allowed main-thread queries.
   */
  public override fun clearAllTables() {
    super.assertNotMainThread()
    val _db: SupportSQLiteDatabase = super.openHelper.writableDatabase
    try {
      // The transaction makes the deletes all-or-nothing. If one statement throws,
      // setTransactionSuccessful is never reached and endTransaction rolls all of them back.
      super.beginTransaction()
      _db.execSQL("DELETE FROM `current_profile`")
      _db.execSQL("DELETE FROM `channel_composed`")
      _db.execSQL("DELETE FROM `channel_no_ids`")
      _db.execSQL("DELETE FROM `reminders`")
      _db.execSQL("DELETE FROM `radio_channel_no_ids`")
      super.setTransactionSuccessful()
    } finally {
      // The finally block runs on both success and failure. After the transaction ends, a full WAL
      // checkpoint moves pending pages into the main file so that VACUUM can compact it.
      super.endTransaction()
      _db.query("PRAGMA wal_checkpoint(FULL)").close()
      // VACUUM cannot run inside a transaction. This check skips it when clearAllTables was called
      // inside an outer transaction that is still open.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM")
      }
    }
  }

  /**
   * Maps each DAO interface to the converter classes its implementation declares. Room uses this
   * map to match DAOs with the type converter instances supplied to the builder.
   */
  public override fun getRequiredTypeConverters(): Map<Class<*>, List<Class<*>>> {
    val _typeConvertersMap: HashMap<Class<*>, List<Class<*>>> = HashMap<Class<*>,
        List<Class<*>>>()
    _typeConvertersMap.put(ProfileDao::class.java, ProfileDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(ChannelDao::class.java, ChannelDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(ReminderDao::class.java, ReminderDao_Impl.getRequiredConverters())
    return _typeConvertersMap
  }

  /**
   * No auto-migration specs are required, and getAutoMigrations returns an empty list, so version
   * changes depend only on migrations in the configuration or on the destructive fallback.
   */
  public override fun getRequiredAutoMigrationSpecs(): Set<Class<out AutoMigrationSpec>> {
    val _autoMigrationSpecsSet: HashSet<Class<out AutoMigrationSpec>> = HashSet<Class<out AutoMigrationSpec>>()
    return _autoMigrationSpecsSet
  }

  public override
      fun getAutoMigrations(autoMigrationSpecs: Map<Class<out AutoMigrationSpec>, AutoMigrationSpec>):
      List<Migration> {
    val _autoMigrations: MutableList<Migration> = mutableListOf()
    return _autoMigrations
  }

  public override fun getProfileDao(): ProfileDao = _profileDao.value

  public override fun getChannelDao(): ChannelDao = _channelDao.value

  public override fun getReminderDao(): ReminderDao = _reminderDao.value
}
