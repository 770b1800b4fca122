package ru.telvolin.epg_data.storage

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
import java.util.Collections
import ru.telvolin.epg_data.storage.dao.ChannelGenresDao
import ru.telvolin.epg_data.storage.dao.ChannelGenresDao_Impl
import ru.telvolin.epg_data.storage.dao.ChannelsDao
import ru.telvolin.epg_data.storage.dao.ChannelsDao_Impl
import ru.telvolin.epg_data.storage.dao.ProgramGenresDao_Impl
import ru.telvolin.epg_data.storage.dao.ProgramsDao_Impl

/**
 * Room database over four tables (channels, channel_genres, programs, program_genres) at schema
 * version 2.
 */
class ChannelsDatabase_Impl : ChannelsDatabase() {
    /**
     * The DAO is built on first access and reused for the life of this database instance.
     */
    private val _channelsDao: Lazy<ChannelsDao> = lazy {
        ChannelsDao_Impl(this)
    }

    private val _channelGenresDao: Lazy<ChannelGenresDao> = lazy {
        ChannelGenresDao_Impl(this)
    }

    override fun createOpenHelper(config: DatabaseConfiguration): SupportSQLiteOpenHelper {
        // Delegate(2) is the schema version. The first hash passed below must equal the
        // identity_hash written into room_master_table, because Room compares the stored value on
        // open to detect a changed schema.
        val _openCallback: SupportSQLiteOpenHelper.Callback = RoomOpenHelper(config, object :
                RoomOpenHelper.Delegate(2) {
            override fun createAllTables(db: SupportSQLiteDatabase) {
                db.execSQL("CREATE TABLE IF NOT EXISTS `channels` (`id` INTEGER NOT NULL, `name` TEXT NOT NULL, `number` INTEGER NOT NULL, `logo` TEXT NOT NULL, `epg` INTEGER NOT NULL, PRIMARY KEY(`id`))")
                db.execSQL("CREATE TABLE IF NOT EXISTS `channel_genres` (`channel_id` INTEGER NOT NULL, `id` INTEGER NOT NULL, `title` TEXT NOT NULL, PRIMARY KEY(`channel_id`, `id`))")
                // The primary key is gid, not id, so two programs with the same gid occupy one row
                // no matter what their id is.
                db.execSQL("CREATE TABLE IF NOT EXISTS `programs` (`id` TEXT NOT NULL, `gid` TEXT NOT NULL, `title` TEXT NOT NULL, `posterUrls` TEXT NOT NULL, `channelId` TEXT NOT NULL, `channelGid` TEXT NOT NULL, `description` TEXT NOT NULL, `promoContentGid` TEXT NOT NULL, `vitrinaId` INTEGER NOT NULL, `startTimeMillis` INTEGER NOT NULL, `endTimeMillis` INTEGER NOT NULL, `produceDate` TEXT NOT NULL, `year` TEXT NOT NULL, `displayAgeRestriction` TEXT NOT NULL, `ageRestriction` TEXT NOT NULL, `isRecorded` INTEGER NOT NULL, `isDownloadingAllowed` INTEGER NOT NULL, `isRecordingAllowed` INTEGER NOT NULL, `isTimeshiftAllowed` INTEGER NOT NULL, `isDummy` INTEGER NOT NULL, `isPlayingProgram` INTEGER NOT NULL, `isFutureProgram` INTEGER NOT NULL, `isReminded` INTEGER NOT NULL, PRIMARY KEY(`gid`))")
                db.execSQL("CREATE TABLE IF NOT EXISTS `program_genres` (`program_gid` TEXT NOT NULL, `id` INTEGER NOT NULL, `title` TEXT NOT NULL, `image` TEXT, `color` TEXT, PRIMARY KEY(`program_gid`, `id`))")
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
                // INSERT OR REPLACE with the fixed id 42 keeps exactly one identity row,
                // overwriting it on every create.
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'c68344be2ac5a2c87f4c0a8a8373a055')")
            }

            // Used on destructive migration. The tables are dropped first, and callbacks are told
            // only afterwards.
            override fun dropAllTables(db: SupportSQLiteDatabase) {
                db.execSQL("DROP TABLE IF EXISTS `channels`")
                db.execSQL("DROP TABLE IF EXISTS `channel_genres`")
                db.execSQL("DROP TABLE IF EXISTS `programs`")
                db.execSQL("DROP TABLE IF EXISTS `program_genres`")
                val _callbacks: List<RoomDatabase.Callback>? = mCallbacks
                if (_callbacks != null) {
                    for (_callback in _callbacks) {
                        _callback.onDestructiveMigration(db)
                    }
                }
            }

            override fun onCreate(db: SupportSQLiteDatabase) {
                val _callbacks: List<RoomDatabase.Callback>? = mCallbacks
                if (_callbacks != null) {
                    for (_callback in _callbacks) {
                        _callback.onCreate(db)
                    }
                }
            }

            override fun onOpen(db: SupportSQLiteDatabase) {
                // mDatabase is set before the tracker is initialised and callbacks run, so both
                // see the open database.
                internalInitInvalidationTracker(db)
                val _callbacks: List<RoomDatabase.Callback>? = mCallbacks
                if (_callbacks != null) {
                    for (_callback in _callbacks) {
                        _callback.onOpen(db)
                    }
                }
            }

            override fun onPreMigrate(db: SupportSQLiteDatabase) {
                // Room removes FTS sync triggers before any migration runs, so they cannot fire
                // against tables being altered.
                dropFtsSyncTriggers(db)
            }

            override fun onPostMigrate(db: SupportSQLiteDatabase) {
            }

            // Each table's expected shape is compared with what TableInfo.read finds on disk. The
            // first mismatch returns a failed result whose message lists both shapes, and Room
            // rejects the database. The column definitions here must stay identical to the CREATE
            // TABLE statements above.
            override fun onValidateSchema(db: SupportSQLiteDatabase): RoomOpenHelper.ValidationResult {
                val _columnsChannels: HashMap<String, TableInfo.Column> = HashMap<String, TableInfo.Column>()
                // The fourth argument is the column's 1-based position in the primary key, and 0
                // means it is not part of the key. For channels, id at 1 is the whole key.
                _columnsChannels.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsChannels.put("name", TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsChannels.put("number", TableInfo.Column("number", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsChannels.put("logo", TableInfo.Column("logo", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsChannels.put("epg", TableInfo.Column("epg", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                val _foreignKeysChannels: HashSet<TableInfo.ForeignKey> = HashSet<TableInfo.ForeignKey>(0)
                val _indicesChannels: HashSet<TableInfo.Index> = HashSet<TableInfo.Index>(0)
                val _infoChannels: TableInfo = TableInfo("channels", _columnsChannels, _foreignKeysChannels, _indicesChannels)
                val _existingChannels: TableInfo = TableInfo.read(db, "channels")
                if (!_infoChannels.equals(_existingChannels)) {
                    return RoomOpenHelper.ValidationResult(false, """
                            |channels(ru.telvolin.epg_data.storage.entity.Channel).
                            | Expected:
                            |""".trimMargin() + _infoChannels + """
                            |
                            | Found:
                            |""".trimMargin() + _existingChannels)
                }
                val _columnsChannelGenres: HashMap<String, TableInfo.Column> = HashMap<String, TableInfo.Column>()
                // channel_id at 1 and id at 2 describe the composite key (channel_id, id), which
                // must match the column order in PRIMARY KEY.
                _columnsChannelGenres.put("channel_id", TableInfo.Column("channel_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsChannelGenres.put("id", TableInfo.Column("id", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsChannelGenres.put("title", TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                val _foreignKeysChannelGenres: HashSet<TableInfo.ForeignKey> = HashSet<TableInfo.ForeignKey>(0)
                val _indicesChannelGenres: HashSet<TableInfo.Index> = HashSet<TableInfo.Index>(0)
                val _infoChannelGenres: TableInfo = TableInfo("channel_genres", _columnsChannelGenres, _foreignKeysChannelGenres,
                        _indicesChannelGenres)
                val _existingChannelGenres: TableInfo = TableInfo.read(db, "channel_genres")
                if (!_infoChannelGenres.equals(_existingChannelGenres)) {
                    return RoomOpenHelper.ValidationResult(false, """
                            |channel_genres(ru.telvolin.epg_data.storage.entity.ChannelGenre).
                            | Expected:
                            |""".trimMargin() + _infoChannelGenres + """
                            |
                            | Found:
                            |""".trimMargin() + _existingChannelGenres)
                }
                val _columnsPrograms: HashMap<String, TableInfo.Column> = HashMap<String, TableInfo.Column>()
                // id has position 0 while gid has 1, matching PRIMARY KEY(`gid`) in the programs
                // table.
                _columnsPrograms.put("id", TableInfo.Column("id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsPrograms.put("gid", TableInfo.Column("gid", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsPrograms.put("title", TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsPrograms.put("posterUrls", TableInfo.Column("posterUrls", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsPrograms.put("channelId", TableInfo.Column("channelId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsPrograms.put("channelGid", TableInfo.Column("channelGid", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsPrograms.put("description", TableInfo.Column("description", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsPrograms.put("promoContentGid", TableInfo.Column("promoContentGid", "TEXT", true, 0, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsPrograms.put("vitrinaId", TableInfo.Column("vitrinaId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsPrograms.put("startTimeMillis", TableInfo.Column("startTimeMillis", "INTEGER", true, 0, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsPrograms.put("endTimeMillis", TableInfo.Column("endTimeMillis", "INTEGER", true, 0, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsPrograms.put("produceDate", TableInfo.Column("produceDate", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsPrograms.put("year", TableInfo.Column("year", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsPrograms.put("displayAgeRestriction", TableInfo.Column("displayAgeRestriction", "TEXT", true, 0, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsPrograms.put("ageRestriction", TableInfo.Column("ageRestriction", "TEXT", true, 0, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsPrograms.put("isRecorded", TableInfo.Column("isRecorded", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsPrograms.put("isDownloadingAllowed", TableInfo.Column("isDownloadingAllowed", "INTEGER", true, 0, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsPrograms.put("isRecordingAllowed", TableInfo.Column("isRecordingAllowed", "INTEGER", true, 0, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsPrograms.put("isTimeshiftAllowed", TableInfo.Column("isTimeshiftAllowed", "INTEGER", true, 0, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsPrograms.put("isDummy", TableInfo.Column("isDummy", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsPrograms.put("isPlayingProgram", TableInfo.Column("isPlayingProgram", "INTEGER", true, 0, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsPrograms.put("isFutureProgram", TableInfo.Column("isFutureProgram", "INTEGER", true, 0, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsPrograms.put("isReminded", TableInfo.Column("isReminded", "INTEGER", true, 0, null,
                        TableInfo.CREATED_FROM_ENTITY))
                val _foreignKeysPrograms: HashSet<TableInfo.ForeignKey> = HashSet<TableInfo.ForeignKey>(0)
                val _indicesPrograms: HashSet<TableInfo.Index> = HashSet<TableInfo.Index>(0)
                val _infoPrograms: TableInfo = TableInfo("programs", _columnsPrograms, _foreignKeysPrograms, _indicesPrograms)
                val _existingPrograms: TableInfo = TableInfo.read(db, "programs")
                if (!_infoPrograms.equals(_existingPrograms)) {
                    return RoomOpenHelper.ValidationResult(false, """
                            |programs(ru.telvolin.epg_data.storage.entity.Program).
                            | Expected:
                            |""".trimMargin() + _infoPrograms + """
                            |
                            | Found:
                            |""".trimMargin() + _existingPrograms)
                }
                val _columnsProgramGenres: HashMap<String, TableInfo.Column> = HashMap<String, TableInfo.Column>()
                _columnsProgramGenres.put("program_gid", TableInfo.Column("program_gid", "TEXT", true, 1, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsProgramGenres.put("id", TableInfo.Column("id", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsProgramGenres.put("title", TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                // image and color are the only nullable columns, so notNull is false, matching the
                // CREATE TABLE for program_genres that lacks NOT NULL on them.
                _columnsProgramGenres.put("image", TableInfo.Column("image", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsProgramGenres.put("color", TableInfo.Column("color", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
                val _foreignKeysProgramGenres: HashSet<TableInfo.ForeignKey> = HashSet<TableInfo.ForeignKey>(0)
                val _indicesProgramGenres: HashSet<TableInfo.Index> = HashSet<TableInfo.Index>(0)
                val _infoProgramGenres: TableInfo = TableInfo("program_genres", _columnsProgramGenres, _foreignKeysProgramGenres,
                        _indicesProgramGenres)
                val _existingProgramGenres: TableInfo = TableInfo.read(db, "program_genres")
                if (!_infoProgramGenres.equals(_existingProgramGenres)) {
                    return RoomOpenHelper.ValidationResult(false, """
                            |program_genres(ru.telvolin.epg_data.storage.entity.ProgramGenre).
                            | Expected:
                            |""".trimMargin() + _infoProgramGenres + """
                            |
                            | Found:
                            |""".trimMargin() + _existingProgramGenres)
                }
                // All four tables matched their expected definitions.
                return RoomOpenHelper.ValidationResult(true, null)
            }
        }, "c68344be2ac5a2c87f4c0a8a8373a055", "a12ec17c01dc36fbe58e907f0bdde222")
        // The file name comes from config. A null name gives an in-memory database.
        val _sqliteConfig: SupportSQLiteOpenHelper.Configuration = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build()
        val _helper: SupportSQLiteOpenHelper = config.sqliteOpenHelperFactory!!.create(_sqliteConfig)
        return _helper
    }

    override fun createInvalidationTracker(): InvalidationTracker {
        val _shadowTablesMap: HashMap<String, String> = HashMap<String, String>(0)
        val _viewTables: HashMap<String, Set<String>> = HashMap<String, Set<String>>(0)
        // Only these four tables raise invalidation events. There are no FTS shadow tables or
        // views to map.
        return InvalidationTracker(this, _shadowTablesMap, _viewTables, "channels", "channel_genres", "programs", "program_genres")
    }

    /**
     * This must not run on the main thread. The four DELETEs share one transaction, so either all
     * tables are emptied or none are.
     */
    override fun clearAllTables() {
        super.assertNotMainThread()
        val _db: SupportSQLiteDatabase = super.openHelper.writableDatabase
        try {
            super.beginTransaction()
            _db.execSQL("DELETE FROM `channels`")
            _db.execSQL("DELETE FROM `channel_genres`")
            _db.execSQL("DELETE FROM `programs`")
            _db.execSQL("DELETE FROM `program_genres`")
            super.setTransactionSuccessful()
        } finally {
            super.endTransaction()
            // A full WAL checkpoint moves logged pages into the main file before VACUUM rebuilds
            // it.
            _db.query("PRAGMA wal_checkpoint(FULL)").close()
            // VACUUM cannot run inside an open transaction
            if (!_db.inTransaction()) _db.execSQL("VACUUM")
        }
    }

    override fun getRequiredTypeConverters(): MutableMap<Class<*>, MutableList<Class<*>>> {
        val _typeConvertersMap: HashMap<Class<*>, MutableList<Class<*>>> = HashMap<Class<*>, MutableList<Class<*>>>()
        // None of the registered DAOs needs a type converter, so each maps to an empty list.
        _typeConvertersMap.put(ChannelsDao::class.java, Collections.emptyList())
        _typeConvertersMap.put(ChannelGenresDao::class.java, Collections.emptyList())
        _typeConvertersMap.put(ProgramGenresDao_Impl::class.java, Collections.emptyList())
        _typeConvertersMap.put(ProgramsDao_Impl::class.java, Collections.emptyList())
        return _typeConvertersMap
    }

    /**
     * No auto-migration specs or auto-migrations exist, so version changes rely on manually
     * supplied migrations or destructive fallback.
     */
    override fun getRequiredAutoMigrationSpecs(): MutableSet<Class<out AutoMigrationSpec>> {
        val _autoMigrationSpecsSet: HashSet<Class<out AutoMigrationSpec>> = HashSet<Class<out AutoMigrationSpec>>()
        return _autoMigrationSpecsSet
    }

    override fun getAutoMigrations(autoMigrationSpecs: Map<Class<out AutoMigrationSpec>, AutoMigrationSpec>): MutableList<Migration> {
        val _autoMigrations: MutableList<Migration> = mutableListOf()
        return _autoMigrations
    }

    /**
     * The first call creates the DAO, and later calls return the same object.
     */
    override fun channelsDao(): ChannelsDao = _channelsDao.value

    override fun channelGenresDao(): ChannelGenresDao = _channelGenresDao.value
}
