/*
 * Builds the Room database that holds the channels and channel_genres tables. createOpenHelper
 * gives RoomOpenHelper the hooks to create, drop, validate and prepare for migration.
 * createInvalidationTracker registers both tables for change events. Each DAO is built on first
 * access and then reused. Schema validation checks the live column names against EXPECTED_COLUMNS,
 * so that map and the CREATE TABLE statements must be changed together. clearAllTables empties
 * both tables, then checkpoints and vacuums the file.
 */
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

/**
 * Room database of the MGW channels and their genres (tables channels, channel_genres) at schema
 * version 2.
 */
class ChannelsDatabase_Impl : ChannelsDatabase() {
    /**
     * Kotlin's lazy is synchronized by default, so even with concurrent first calls this database
     * gets only one ChannelsDao_Impl.
     */
    private val _channelsDao: Lazy<ChannelsDao> = lazy {
        ChannelsDao_Impl(this)
    }

    private val _channelGenresDao: Lazy<ChannelGenresDao> = lazy {
        ChannelGenresDao_Impl(this)
    }

    override fun createOpenHelper(config: DatabaseConfiguration): SupportSQLiteOpenHelper {
        // Delegate(2) is the schema version. The first string passed after the delegate must equal
        // the identity hash that createAllTables writes into room_master_table.
        val _openCallback: SupportSQLiteOpenHelper.Callback = RoomOpenHelper(config, object :
                RoomOpenHelper.Delegate(2) {
            override fun createAllTables(db: SupportSQLiteDatabase) {
                // The primary key is the TEXT id. Only the columns without NOT NULL may hold null.
                db.execSQL("CREATE TABLE IF NOT EXISTS `channels` (`id` TEXT NOT NULL, `gid` TEXT NOT NULL, `slug` TEXT NOT NULL, `title` TEXT NOT NULL, `channelNumber` INTEGER NOT NULL, `segment` TEXT NOT NULL, `displayAgeRestriction` TEXT NOT NULL, `ageRestriction` TEXT NOT NULL, `mainLogoUrl` TEXT, `squareLogoUrl` TEXT, `rectLogoUrl` TEXT, `bwLogoUrl` TEXT, `isBlocked` INTEGER NOT NULL, `isFavorite` INTEGER NOT NULL, `isPurchased` INTEGER NOT NULL, `isRadio` INTEGER NOT NULL, `description` TEXT, `vitrinaTvCfg` TEXT, `timeZones` TEXT NOT NULL, `genres` TEXT NOT NULL, `subscriptions` TEXT NOT NULL, `isEncrypted` INTEGER NOT NULL, `definition` TEXT, `bitrate` INTEGER, `liveModeMediaId` TEXT NOT NULL, `liveModeIsEnabled` INTEGER NOT NULL, `timeshiftMediaId` TEXT, `timeshiftLength` INTEGER, `timeshiftIsEnabled` INTEGER, `catchupMediaId` TEXT, `catchupLength` INTEGER, `catchupIsEnabled` INTEGER, `dvbCableSid` INTEGER, `dvbCableONIDs` TEXT, PRIMARY KEY(`id`))")
                // With the composite key (channel_id, id), a genre id can appear once per channel
                // but can repeat across channels.
                db.execSQL("CREATE TABLE IF NOT EXISTS `channel_genres` (`channel_id` INTEGER NOT NULL, `id` INTEGER NOT NULL, `title` TEXT NOT NULL, `bwLogoUrl` TEXT, `imageUrl` TEXT, PRIMARY KEY(`channel_id`, `id`))")
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
                // This literal must stay identical to the first hash argument given to
                // RoomOpenHelper below.
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '4f1d0c2b9e7a6b5c3d2e1f0a9b8c7d6e')")
            }

            // Used on destructive migration; the stored channels and genres are lost.
            override fun dropAllTables(db: SupportSQLiteDatabase) {
                db.execSQL("DROP TABLE IF EXISTS `channels`")
                db.execSQL("DROP TABLE IF EXISTS `channel_genres`")
            }

            override fun onCreate(db: SupportSQLiteDatabase) {
            }

            override fun onOpen(db: SupportSQLiteDatabase) {
                // The invalidation tracker starts watching the tables as soon as the database is open.
                internalInitInvalidationTracker(db)
            }

            override fun onPreMigrate(db: SupportSQLiteDatabase) {
                // Room's FTS sync triggers are removed before any migration step runs.
                dropFtsSyncTriggers(db)
            }

            override fun onPostMigrate(db: SupportSQLiteDatabase) {
            }

            // The hand-written schema is checked by column names: a table that lacks a column the
            // entities need makes Room refuse to open (and rebuild it on the destructive fallback).
            override fun onValidateSchema(db: SupportSQLiteDatabase): RoomOpenHelper.ValidationResult {
                // Extra columns pass, because only containsAll is checked, and column types and
                // nullability are not compared. For example, a channels table without
                // dvbCableONIDs fails, and the message lists the expected and found names.
                for ((table, columns) in EXPECTED_COLUMNS) {
                    val found = TableInfo.read(db, table).columns.keys
                    if (!found.containsAll(columns)) {
                        return RoomOpenHelper.ValidationResult(false, "$table: expected columns $columns, found $found")
                    }
                }
                return RoomOpenHelper.ValidationResult(true, null)
            }
        }, "4f1d0c2b9e7a6b5c3d2e1f0a9b8c7d6e", "a12ec17c01dc36fbe58e907f0bdde222")
        // The file name comes from the configuration, and the open callback built above is
        // attached to it.
        val _sqliteConfig: SupportSQLiteOpenHelper.Configuration = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build()
        // The !! throws if the configuration has no open helper factory.
        val _helper: SupportSQLiteOpenHelper = config.sqliteOpenHelperFactory!!.create(_sqliteConfig)
        return _helper
    }

    override fun createInvalidationTracker(): InvalidationTracker {
        val _shadowTablesMap: HashMap<String, String> = HashMap<String, String>(0)
        val _viewTables: HashMap<String, Set<String>> = HashMap<String, Set<String>>(0)
        // Only these two tables raise invalidation events. There are no FTS shadow tables or
        // views to map.
        return InvalidationTracker(this, _shadowTablesMap, _viewTables, "channels", "channel_genres")
    }

    /**
     * This must not run on the main thread. The DELETEs share one transaction, so either all
     * tables are emptied or none are.
     */
    override fun clearAllTables() {
        super.assertNotMainThread()
        // Getting writableDatabase opens the database, and runs creation or migration first if the
        // file needs it.
        val _db: SupportSQLiteDatabase = super.openHelper.writableDatabase
        try {
            super.beginTransaction()
            _db.execSQL("DELETE FROM `channels`")
            _db.execSQL("DELETE FROM `channel_genres`")
            super.setTransactionSuccessful()
        } finally {
            super.endTransaction()
            _db.query("PRAGMA wal_checkpoint(FULL)").close()
            // VACUUM cannot run inside an open transaction
            if (!_db.inTransaction()) _db.execSQL("VACUUM")
        }
    }

    override fun getRequiredTypeConverters(): MutableMap<Class<*>, MutableList<Class<*>>> {
        val _typeConvertersMap: HashMap<Class<*>, MutableList<Class<*>>> = HashMap<Class<*>, MutableList<Class<*>>>()
        // Both DAOs are registered with empty lists, so neither needs a type converter.
        _typeConvertersMap.put(ChannelsDao::class.java, Collections.emptyList())
        _typeConvertersMap.put(ChannelGenresDao::class.java, Collections.emptyList())
        return _typeConvertersMap
    }

    /**
     * The set is empty, so Room is given no auto-migration spec classes.
     */
    override fun getRequiredAutoMigrationSpecs(): MutableSet<Class<out AutoMigrationSpec>> {
        val _autoMigrationSpecsSet: HashSet<Class<out AutoMigrationSpec>> = HashSet<Class<out AutoMigrationSpec>>()
        return _autoMigrationSpecsSet
    }

    /**
     * The list is empty, so Room gets no automatic migrations from here.
     */
    override fun getAutoMigrations(autoMigrationSpecs: Map<Class<out AutoMigrationSpec>, AutoMigrationSpec>): MutableList<Migration> {
        val _autoMigrations: MutableList<Migration> = mutableListOf()
        return _autoMigrations
    }

    /**
     * The first call builds the DAO, and later calls return that same instance.
     */
    override fun channelsDao(): ChannelsDao = _channelsDao.value

    override fun channelGenresDao(): ChannelGenresDao = _channelGenresDao.value

    private companion object {
        /**
         * Order inside each list does not matter, since validation only tests containment.
         */
        val EXPECTED_COLUMNS = mapOf(
            "channels" to listOf(
                "id", "gid", "slug", "title", "channelNumber", "segment", "displayAgeRestriction", "ageRestriction",
                "mainLogoUrl", "squareLogoUrl", "rectLogoUrl", "bwLogoUrl", "isBlocked", "isFavorite", "isPurchased",
                "isRadio", "description", "vitrinaTvCfg", "timeZones", "genres", "subscriptions", "isEncrypted",
                "definition", "bitrate", "liveModeMediaId", "liveModeIsEnabled", "timeshiftMediaId", "timeshiftLength",
                "timeshiftIsEnabled", "catchupMediaId", "catchupLength", "catchupIsEnabled", "dvbCableSid", "dvbCableONIDs",
            ),
            "channel_genres" to listOf("channel_id", "id", "title", "bwLogoUrl", "imageUrl"),
        )
    }
}
