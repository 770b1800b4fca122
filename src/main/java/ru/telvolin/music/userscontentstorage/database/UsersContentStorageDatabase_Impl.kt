/*
 * Implements the abstract database by giving Room what it needs at open time: an open-helper
 * delegate that creates, drops and checks the schema, an invalidation tracker, the list of
 * auto-migrations, and one lazily built instance behind each DAO accessor. Room calls
 * createOpenHelper, createInvalidationTracker and getAutoMigrations while the database is built.
 * The open helper then calls back into the delegate on first creation, on each open and around
 * migrations. The companion's table names, view-to-table map and DDL lists are shared by those
 * paths, so a table or view added to one must also be added to the others.
 */
package ru.telvolin.music.userscontentstorage.database

import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import androidx.room.RoomOpenHelper
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.dropFtsSyncTriggers
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper
import ru.telvolin.music.userscontentstorage.database.dao.AlbumMViewDao
import ru.telvolin.music.userscontentstorage.database.dao.AlbumMViewDao_Impl
import ru.telvolin.music.userscontentstorage.database.dao.AlbumOperationDao
import ru.telvolin.music.userscontentstorage.database.dao.AlbumOperationDao_Impl
import ru.telvolin.music.userscontentstorage.database.dao.AlbumTrackDao
import ru.telvolin.music.userscontentstorage.database.dao.AlbumTrackDao_Impl
import ru.telvolin.music.userscontentstorage.database.dao.AlbumTransaction
import ru.telvolin.music.userscontentstorage.database.dao.AlbumTransaction_Impl
import ru.telvolin.music.userscontentstorage.database.dao.ArtistOperationDao
import ru.telvolin.music.userscontentstorage.database.dao.ArtistOperationDao_Impl
import ru.telvolin.music.userscontentstorage.database.dao.ArtistTransactions
import ru.telvolin.music.userscontentstorage.database.dao.ArtistTransactions_Impl
import ru.telvolin.music.userscontentstorage.database.dao.CacheInfoDao
import ru.telvolin.music.userscontentstorage.database.dao.CacheInfoDao_Impl
import ru.telvolin.music.userscontentstorage.database.dao.CatalogAlbumTrackDao
import ru.telvolin.music.userscontentstorage.database.dao.CatalogAlbumTrackDao_Impl
import ru.telvolin.music.userscontentstorage.database.dao.CatalogAlbumTransaction
import ru.telvolin.music.userscontentstorage.database.dao.CatalogAlbumTransaction_Impl
import ru.telvolin.music.userscontentstorage.database.dao.CatalogPlaylistTrackDao
import ru.telvolin.music.userscontentstorage.database.dao.CatalogPlaylistTrackDao_Impl
import ru.telvolin.music.userscontentstorage.database.dao.CatalogPlaylistTransaction
import ru.telvolin.music.userscontentstorage.database.dao.CatalogPlaylistTransaction_Impl
import ru.telvolin.music.userscontentstorage.database.dao.CatalogTrackDao
import ru.telvolin.music.userscontentstorage.database.dao.CatalogTrackDao_Impl
import ru.telvolin.music.userscontentstorage.database.dao.CatalogTrackTransaction
import ru.telvolin.music.userscontentstorage.database.dao.CatalogTrackTransaction_Impl
import ru.telvolin.music.userscontentstorage.database.dao.CatalogTrackViewDao
import ru.telvolin.music.userscontentstorage.database.dao.CatalogTrackViewDao_Impl
import ru.telvolin.music.userscontentstorage.database.dao.HugeArgsDao
import ru.telvolin.music.userscontentstorage.database.dao.HugeArgsDao_Impl
import ru.telvolin.music.userscontentstorage.database.dao.PlaylistDao
import ru.telvolin.music.userscontentstorage.database.dao.PlaylistDao_Impl
import ru.telvolin.music.userscontentstorage.database.dao.PlaylistMViewDao
import ru.telvolin.music.userscontentstorage.database.dao.PlaylistMViewDao_Impl
import ru.telvolin.music.userscontentstorage.database.dao.PlaylistOperationDao
import ru.telvolin.music.userscontentstorage.database.dao.PlaylistOperationDao_Impl
import ru.telvolin.music.userscontentstorage.database.dao.PlaylistTrackDao
import ru.telvolin.music.userscontentstorage.database.dao.PlaylistTrackDao_Impl
import ru.telvolin.music.userscontentstorage.database.dao.PlaylistTransaction
import ru.telvolin.music.userscontentstorage.database.dao.PlaylistTransaction_Impl
import ru.telvolin.music.userscontentstorage.database.dao.PlaylistViewDao
import ru.telvolin.music.userscontentstorage.database.dao.PlaylistViewDao_Impl
import ru.telvolin.music.userscontentstorage.database.dao.TrackCacheInfoTransaction
import ru.telvolin.music.userscontentstorage.database.dao.TrackCacheInfoTransaction_Impl
import ru.telvolin.music.userscontentstorage.database.dao.TrackDao
import ru.telvolin.music.userscontentstorage.database.dao.TrackDao_Impl
import ru.telvolin.music.userscontentstorage.database.dao.TrackHistoryDao
import ru.telvolin.music.userscontentstorage.database.dao.TrackHistoryDao_Impl
import ru.telvolin.music.userscontentstorage.database.dao.TrackMViewDao
import ru.telvolin.music.userscontentstorage.database.dao.TrackMViewDao_Impl
import ru.telvolin.music.userscontentstorage.database.dao.TrackOperationDao
import ru.telvolin.music.userscontentstorage.database.dao.TrackOperationDao_Impl
import ru.telvolin.music.userscontentstorage.database.dao.TrackTransaction
import ru.telvolin.music.userscontentstorage.database.dao.TrackTransaction_Impl
import ru.telvolin.music.userscontentstorage.database.dao.TrackViewDao
import ru.telvolin.music.userscontentstorage.database.dao.TrackViewDao_Impl

/**
 * The Room implementation of UsersContentStorageDatabase, written out as Room's processor would:
 * version 9, the tables with the columns the DAO implementations bind and read, and the twelve
 * views as the auto-migration 8 -> 9 defines them. The auto-migrations 3 -> 4, 5 -> 6, 6 -> 7 and
 * 8 -> 9 are handed to Room; the schema is not validated against the entities (no processor
 * exported it).
 */
@Suppress("UNCHECKED_CAST", "DEPRECATION")
class UsersContentStorageDatabase_Impl : UsersContentStorageDatabase() {

    /**
     * Each DAO is created on the first call to its accessor and then reused. Kotlin's lazy
     * defaults to synchronized initialization, so concurrent first calls still yield one instance
     * per database object. Every DAO receives this database, through which its queries run.
     */
    private val _trackDao = lazy { TrackDao_Impl(this) }
    private val _catalogTrackDao = lazy { CatalogTrackDao_Impl(this) }
    private val _albumTrackDao = lazy { AlbumTrackDao_Impl(this) }
    private val _catalogAlbumTrackDao = lazy { CatalogAlbumTrackDao_Impl(this) }
    private val _trackTransaction = lazy { TrackTransaction_Impl(this) }
    private val _catalogTrackTransaction = lazy { CatalogTrackTransaction_Impl(this) }
    /**
     * This field, the next two and _albumMViewDao back internal accessors, so code outside this
     * module cannot reach these instances.
     */
    private val _albumTransaction = lazy { AlbumTransaction_Impl(this) }
    private val _catalogAlbumTransaction = lazy { CatalogAlbumTransaction_Impl(this) }
    private val _artistTransactions = lazy { ArtistTransactions_Impl(this) }
    private val _trackHistoryDao = lazy { TrackHistoryDao_Impl(this) }
    private val _trackCacheInfoTransaction = lazy { TrackCacheInfoTransaction_Impl(this) }
    private val _cacheInfoDao = lazy { CacheInfoDao_Impl(this) }
    private val _albumOperationDao = lazy { AlbumOperationDao_Impl(this) }
    private val _artistOperationDao = lazy { ArtistOperationDao_Impl(this) }
    private val _playlistOperationDao = lazy { PlaylistOperationDao_Impl(this) }
    private val _trackOperationDao = lazy { TrackOperationDao_Impl(this) }
    private val _playlistDao = lazy { PlaylistDao_Impl(this) }
    private val _playlistTrackDao = lazy { PlaylistTrackDao_Impl(this) }
    private val _catalogPlaylistTrackDao = lazy { CatalogPlaylistTrackDao_Impl(this) }
    private val _playlistMViewDao = lazy { PlaylistMViewDao_Impl(this) }
    private val _playlistTransaction = lazy { PlaylistTransaction_Impl(this) }
    private val _catalogPlaylistTransaction = lazy { CatalogPlaylistTransaction_Impl(this) }
    private val _trackMViewDao = lazy { TrackMViewDao_Impl(this) }
    private val _trackViewDao = lazy { TrackViewDao_Impl(this) }
    private val _playlistViewDao = lazy { PlaylistViewDao_Impl(this) }
    private val _catalogTrackViewDao = lazy { CatalogTrackViewDao_Impl(this) }
    private val _albumMViewDao = lazy { AlbumMViewDao_Impl(this) }
    private val _hugeArgsDao = lazy { HugeArgsDao_Impl(this) }

    /**
     * Room calls this once while building the database. The helper it returns opens the file and,
     * through the delegate below, creates a fresh schema or runs migrations when the stored
     * version is lower than VERSION, and it checks the identity hash.
     */
    protected override fun createOpenHelper(config: DatabaseConfiguration): SupportSQLiteOpenHelper {
        // The open helper compares VERSION with the version stored in the file. A new file goes
        // through createAllTables, and an older file goes through the migrations.
        val openCallback = RoomOpenHelper(config, object : RoomOpenHelper.Delegate(VERSION) {
            // Runs on an empty file: all tables first, then indices, then the twelve views,
            // because the indices and views name those tables. In track_mview and album_mview the
            // artist columns are built as GROUP_CONCAT(x || '#|'), which joins entries with a
            // comma. A track with artists 7 and 9 therefore reads, in some order, '7#|,9#|': each
            // id carries a trailing '#|' and the entries are separated by commas.
            override fun createAllTables(db: SupportSQLiteDatabase) {
                (TABLES + INDICES + VIEWS).forEach(db::execSQL)
                // Room's bookkeeping table holds the schema's identity hash, and on later opens
                // the open helper reads it back and compares it with IDENTITY_HASH.
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
                // INSERT OR REPLACE keeps a single row even if this runs again on the same file.
                // The hash is spliced into the SQL text as a literal.
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '$IDENTITY_HASH')")
            }

            // Room calls this when it falls back to destructive migration, then calls
            // createAllTables. It drops the twenty tables named in TABLE_NAMES, then the twelve
            // views, and IF EXISTS lets it run on a file where some of them were never created.
            // room_master_table is not dropped; createAllTables rewrites its row.
            override fun dropAllTables(db: SupportSQLiteDatabase) {
        db.execSQL("DROP TABLE IF EXISTS `track`")
        db.execSQL("DROP TABLE IF EXISTS `catalog_track`")
        db.execSQL("DROP TABLE IF EXISTS `album`")
        db.execSQL("DROP TABLE IF EXISTS `artist`")
        db.execSQL("DROP TABLE IF EXISTS `album_track`")
        db.execSQL("DROP TABLE IF EXISTS `catalog_album_track`")
        db.execSQL("DROP TABLE IF EXISTS `artist_track`")
        db.execSQL("DROP TABLE IF EXISTS `catalog_artist_track`")
        db.execSQL("DROP TABLE IF EXISTS `album_artist`")
        db.execSQL("DROP TABLE IF EXISTS `catalog_album_artist`")
        db.execSQL("DROP TABLE IF EXISTS `playlist`")
        db.execSQL("DROP TABLE IF EXISTS `playlist_track`")
        db.execSQL("DROP TABLE IF EXISTS `catalog_playlist_track`")
        db.execSQL("DROP TABLE IF EXISTS `track_cache_info`")
        db.execSQL("DROP TABLE IF EXISTS `cache_info`")
        db.execSQL("DROP TABLE IF EXISTS `tracks_history`")
        db.execSQL("DROP TABLE IF EXISTS `track_operation`")
        db.execSQL("DROP TABLE IF EXISTS `album_operation`")
        db.execSQL("DROP TABLE IF EXISTS `artist_operation`")
        db.execSQL("DROP TABLE IF EXISTS `playlist_operation`")
        // The twelve view names here must match VIEWS and the keys of VIEW_TABLES. VIEWS uses
        // CREATE VIEW without IF NOT EXISTS, so a view left out here would survive a destructive
        // migration and make the following createAllTables fail.
        db.execSQL("DROP VIEW IF EXISTS `album_artist_meta`")
        // track_mview inner-joins playlist_track and track_cache_info. A track shows up in it only
        // if at least one playlist row and one track_cache_info row name its original_id, and
        // timestamp is the latest of those playlist rows.
        db.execSQL("DROP VIEW IF EXISTS `track_mview`")
        db.execSQL("DROP VIEW IF EXISTS `cache_info_view`")
        db.execSQL("DROP VIEW IF EXISTS `catalog_playlist_view`")
        db.execSQL("DROP VIEW IF EXISTS `catalog_track_view`")
        db.execSQL("DROP VIEW IF EXISTS `playlist_view`")
        db.execSQL("DROP VIEW IF EXISTS `track_view`")
        db.execSQL("DROP VIEW IF EXISTS `album_meta`")
        db.execSQL("DROP VIEW IF EXISTS `artist_meta`")
        // playlist_mview counts tracks in two ways. For the playlist whose original_id is '-99' it
        // counts joined tracks whose type is not 'podcast-episode'. For any other playlist it
        // counts playlist_track rows that found their track. tracks_stale exposes the stored
        // playlist.tracks column beside that count.
        db.execSQL("DROP VIEW IF EXISTS `playlist_mview`")
        db.execSQL("DROP VIEW IF EXISTS `album_mview`")
        db.execSQL("DROP VIEW IF EXISTS `artist_mview`")
            }

            // Nothing is seeded after creation, so a new database starts with empty tables and
            // only the master row.
            override fun onCreate(db: SupportSQLiteDatabase) {
            }

            // Sets up Room's change tracking on every open, so writes to the tables in TABLE_NAMES
            // reach observers of those tables or of the views mapped to them.
            override fun onOpen(db: SupportSQLiteDatabase) {
                internalInitInvalidationTracker(db)
            }

            // Runs before any migration: Room's helper removes the triggers it keeps for FTS
            // tables so that they do not interfere with the migration's DDL. The tables created
            // here include no FTS table.
            override fun onPreMigrate(db: SupportSQLiteDatabase) {
                dropFtsSyncTriggers(db)
            }

            // Nothing runs after a migration finishes.
            override fun onPostMigrate(db: SupportSQLiteDatabase) {
            }

            // A valid result with no message means a migrated file is accepted whatever columns it
            // ends up with. A difference between TABLES and the migrated schema shows up only when
            // a query reads a column that is not there.
            override fun onValidateSchema(db: SupportSQLiteDatabase): RoomOpenHelper.ValidationResult =
                RoomOpenHelper.ValidationResult(true, null)
        }, IDENTITY_HASH, IDENTITY_HASH)
        // The file name comes from the Room configuration, and with a null name the platform
        // helper opens an in-memory database. The callback routes the helper's create, open and
        // upgrade events to the delegate above.
        val sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(openCallback).build()
        // The factory is taken from the Room configuration and must be present; the !! throws
        // NullPointerException if it is not.
        return config.sqliteOpenHelperFactory!!.create(sqliteConfig)
    }

    /**
     * The empty map means no table is known under another name. VIEW_TABLES lets an observer of a
     * view be told when any table under it changes, and TABLE_NAMES lists every table the tracker
     * watches. For example, a write to cache_info invalidates queries on cache_info and on eleven
     * of the twelve views, all but album_artist_meta.
     */
    protected override fun createInvalidationTracker(): InvalidationTracker =
        InvalidationTracker(this, HashMap<String, String>(0), VIEW_TABLES, *TABLE_NAMES)

    /**
     * Empties every table but keeps the schema, the views and the master row, so the file stays at
     * VERSION and needs no migration afterwards.
     */
    override fun clearAllTables() {
        // Room's check throws on the main thread unless main-thread queries were allowed on the
        // builder, since the deletes and VACUUM can take long.
        super.assertNotMainThread()
        // The writable handle is used both inside and after the transaction; getting it may first
        // create or migrate the file.
        val db: SupportSQLiteDatabase = super.openHelper.writableDatabase
        try {
            // All deletes share one transaction, so a failure part-way through leaves every table
            // as it was.
            super.beginTransaction()
            // DELETE without WHERE removes the rows but leaves the AUTOINCREMENT counters in
            // sqlite_sequence as they were, so new rows get _id values above the old ones.
            TABLE_NAMES.forEach { db.execSQL("DELETE FROM `$it`") }
            // This line is reached only when every delete succeeded; without it, endTransaction
            // rolls the deletes back.
            super.setTransactionSuccessful()
        } finally {
            // endTransaction runs even after an exception, and the checkpoint and VACUUM follow
            // whether or not the deletes were committed.
            super.endTransaction()
            // A full WAL checkpoint writes the log back into the main file before VACUUM. The
            // cursor is closed at once because only the side effect matters.
            db.query("PRAGMA wal_checkpoint(FULL)").close()
            // SQLite refuses VACUUM inside a transaction, so it is skipped when the caller still
            // has an outer transaction open. Otherwise it rebuilds the file and gives back the
            // space of the deleted rows.
            if (!db.inTransaction()) {
                db.execSQL("VACUUM")
            }
        }
    }

    /**
     * Every DAO maps to an empty list, so none of them needs a type converter to be supplied on
     * the builder, and Room finds nothing missing when it checks.
     */
    protected override fun getRequiredTypeConverters(): Map<Class<*>, List<Class<*>>> = hashMapOf(
        TrackDao::class.java to emptyList(),
        CatalogTrackDao::class.java to emptyList(),
        AlbumTrackDao::class.java to emptyList(),
        CatalogAlbumTrackDao::class.java to emptyList(),
        TrackTransaction::class.java to emptyList(),
        CatalogTrackTransaction::class.java to emptyList(),
        AlbumTransaction::class.java to emptyList(),
        CatalogAlbumTransaction::class.java to emptyList(),
        ArtistTransactions::class.java to emptyList(),
        TrackHistoryDao::class.java to emptyList(),
        TrackCacheInfoTransaction::class.java to emptyList(),
        CacheInfoDao::class.java to emptyList(),
        AlbumOperationDao::class.java to emptyList(),
        ArtistOperationDao::class.java to emptyList(),
        PlaylistOperationDao::class.java to emptyList(),
        TrackOperationDao::class.java to emptyList(),
        PlaylistDao::class.java to emptyList(),
        PlaylistTrackDao::class.java to emptyList(),
        CatalogPlaylistTrackDao::class.java to emptyList(),
        PlaylistMViewDao::class.java to emptyList(),
        PlaylistTransaction::class.java to emptyList(),
        CatalogPlaylistTransaction::class.java to emptyList(),
        TrackMViewDao::class.java to emptyList(),
        TrackViewDao::class.java to emptyList(),
        PlaylistViewDao::class.java to emptyList(),
        CatalogTrackViewDao::class.java to emptyList(),
        AlbumMViewDao::class.java to emptyList(),
    )

    /** The 6 -> 7 spec is not a provided one: its migration creates it. */
    override fun getRequiredAutoMigrationSpecs(): Set<Class<out AutoMigrationSpec>> = HashSet()

    /**
     * Room adds these to its migration paths alongside any migrations given to the builder.
     * Opening a file whose version these and the builder's migrations do not bridge to VERSION
     * makes Room fail, or drop and recreate the schema if the builder allows destructive fallback.
     */
    override fun getAutoMigrations(autoMigrationSpecs: Map<Class<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> = listOf(
        UsersContentStorageDatabase_AutoMigration_3_4_Impl(),
        UsersContentStorageDatabase_AutoMigration_5_6_Impl(),
        UsersContentStorageDatabase_AutoMigration_6_7_Impl(),
        UsersContentStorageDatabase_AutoMigration_8_9_Impl(),
    )

    /**
     * Each accessor returns the instance its lazy field holds, building it on the first call;
     * repeated calls give the same object.
     */
    override fun trackDao(): TrackDao = _trackDao.value
    override fun catalogTrackDao(): CatalogTrackDao = _catalogTrackDao.value
    override fun albumTrackDao(): AlbumTrackDao = _albumTrackDao.value
    override fun catalogAlbumTrackDao(): CatalogAlbumTrackDao = _catalogAlbumTrackDao.value
    override fun trackTransaction(): TrackTransaction = _trackTransaction.value
    override fun catalogTrackTransaction(): CatalogTrackTransaction = _catalogTrackTransaction.value
    /**
     * These three overrides and albumMViewDao keep the internal visibility of their abstract
     * declarations, so only this module can call them.
     */
    internal override fun albumTransaction(): AlbumTransaction = _albumTransaction.value
    internal override fun catalogAlbumTransaction(): CatalogAlbumTransaction = _catalogAlbumTransaction.value
    internal override fun artistTransactions(): ArtistTransactions = _artistTransactions.value
    override fun trackHistoryDao(): TrackHistoryDao = _trackHistoryDao.value
    override fun trackCacheInfoTransaction(): TrackCacheInfoTransaction = _trackCacheInfoTransaction.value
    override fun cacheInfoDao(): CacheInfoDao = _cacheInfoDao.value
    override fun albumOperationDao(): AlbumOperationDao = _albumOperationDao.value
    override fun artistOperationDao(): ArtistOperationDao = _artistOperationDao.value
    override fun playlistOperationDao(): PlaylistOperationDao = _playlistOperationDao.value
    override fun trackOperationDao(): TrackOperationDao = _trackOperationDao.value
    override fun playlistDao(): PlaylistDao = _playlistDao.value
    override fun playlistTrackDao(): PlaylistTrackDao = _playlistTrackDao.value
    override fun catalogPlaylistTrackDao(): CatalogPlaylistTrackDao = _catalogPlaylistTrackDao.value
    override fun playlistMViewDao(): PlaylistMViewDao = _playlistMViewDao.value
    override fun playlistTransaction(): PlaylistTransaction = _playlistTransaction.value
    override fun catalogPlaylistTransaction(): CatalogPlaylistTransaction = _catalogPlaylistTransaction.value
    override fun trackMViewDao(): TrackMViewDao = _trackMViewDao.value
    override fun trackViewDao(): TrackViewDao = _trackViewDao.value
    override fun playlistViewDao(): PlaylistViewDao = _playlistViewDao.value
    override fun catalogTrackViewDao(): CatalogTrackViewDao = _catalogTrackViewDao.value
    internal override fun albumMViewDao(): AlbumMViewDao = _albumMViewDao.value
    override fun hugeArgsDao(): HugeArgsDao = _hugeArgsDao.value

    /**
     * Private constants and schema text shared by the open-helper delegate, the invalidation
     * tracker and clearAllTables; they are built once, when the class is loaded.
     */
    private companion object {
        /**
         * Room compares this with the version stored in the file, and a file at 8 reaches 9
         * through the 8 -> 9 auto-migration. After this number is raised, older files open only
         * through a migration to the new number or by destructive fallback.
         */
        const val VERSION = 9
        /**
         * Passed as both the identity hash and the legacy hash, and written into room_master_table
         * on creation. Room refuses to open a file whose stored hash matches neither.
         */
        const val IDENTITY_HASH = "5c1f0e0d2b7a4e0f9a3c6d8e1b2f4a70"

        /**
         * The twenty tables, in the order clearAllTables empties them. The tracker watches exactly
         * these names, so a table missing here would not notify observers. Every table named in
         * VIEW_TABLES appears in this list.
         */
        val TABLE_NAMES = arrayOf("track", "catalog_track", "album", "artist", "album_track", "catalog_album_track", "artist_track", "catalog_artist_track", "album_artist", "catalog_album_artist", "playlist", "playlist_track", "catalog_playlist_track", "track_cache_info", "cache_info", "tracks_history", "track_operation", "album_operation", "artist_operation", "playlist_operation")

        /** The tables each view reads, so an observed view query re-runs when one of them changes. */
        val VIEW_TABLES: Map<String, Set<String>> = hashMapOf(
            "album_artist_meta" to setOf("album_artist", "catalog_album_artist"),
            "cache_info_view" to setOf("cache_info"),
            "track_mview" to setOf("track", "artist_track", "album_track", "album", "playlist_track", "track_cache_info", "cache_info"),
            "catalog_playlist_view" to setOf("catalog_playlist_track", "catalog_track", "catalog_album_track", "catalog_artist_track", "album", "cache_info"),
            "catalog_track_view" to setOf("catalog_track", "catalog_artist_track", "catalog_album_track", "album", "cache_info"),
            "playlist_view" to setOf("playlist_track", "track", "album_track", "artist_track", "album", "cache_info"),
            "track_view" to setOf("track", "artist_track", "album_track", "album", "cache_info"),
            "album_meta" to setOf("album", "album_track", "cache_info"),
            "artist_meta" to setOf("artist", "artist_track", "cache_info"),
            "playlist_mview" to setOf("playlist", "playlist_track", "track", "catalog_playlist_track", "cache_info"),
            "album_mview" to setOf("album", "album_artist", "catalog_album_artist", "album_track", "cache_info"),
            "artist_mview" to setOf("artist", "album_artist", "artist_track", "cache_info"),
        )

        /**
         * Each CREATE uses IF NOT EXISTS, so createAllTables leaves the columns of an existing
         * table untouched. Rows link by the text original_id, not _id: album_track, artist_track
         * and playlist_track match track.original_id through track_id. playlist_track.playlist_id
         * holds the numeric playlist._id, as playlist_mview joins them. A playlist_track row
         * inserted without album_id gets '0'. The catalog_ tables repeat the shape of their
         * counterparts, with catalog_track requiring original_id and storage_type.
         */
        val TABLES = listOf(
        "CREATE TABLE IF NOT EXISTS `track` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT, `original_id` TEXT, `name` TEXT, `name_surrogate` TEXT, `version` TEXT, `duration` INTEGER, `storage_type` TEXT, `explicit` INTEGER, `token` TEXT, `background_video_uri` TEXT, `type` TEXT, `publish_date` INTEGER, `available` TEXT)",
        "CREATE TABLE IF NOT EXISTS `catalog_track` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT, `original_id` TEXT NOT NULL, `name` TEXT, `name_surrogate` TEXT, `version` TEXT, `duration` INTEGER, `storage_type` TEXT NOT NULL, `explicit` INTEGER, `token` TEXT, `background_video_uri` TEXT, `type` TEXT, `publish_date` INTEGER, `available` TEXT)",
        "CREATE TABLE IF NOT EXISTS `album` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT, `original_id` TEXT, `name` TEXT, `name_surrogate` TEXT, `liked` INTEGER, `timestamp` INTEGER, `cover_uri` TEXT, `original_release_year` TEXT, `storage_type` TEXT, `tracks_stale` INTEGER, `genre_code` TEXT, `is_explicit_album` INTEGER NOT NULL, `album_type` TEXT, `tracks_count` INTEGER NOT NULL, `version` TEXT)",
        "CREATE TABLE IF NOT EXISTS `artist` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `original_id` TEXT, `name` TEXT, `name_surrogate` TEXT, `liked` INTEGER, `timestamp` INTEGER, `various` INTEGER, `cover_uri` TEXT, `albums_stale` INTEGER, `tracks_stale` INTEGER, `genre_code` TEXT, `storage_type` TEXT)",
        "CREATE TABLE IF NOT EXISTS `album_track` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT, `album_id` TEXT, `album_name` TEXT, `track_id` TEXT, `vol` INTEGER NOT NULL, `position` INTEGER)",
        "CREATE TABLE IF NOT EXISTS `catalog_album_track` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT, `album_id` TEXT, `album_name` TEXT, `track_id` TEXT, `vol` INTEGER NOT NULL, `position` INTEGER)",
        "CREATE TABLE IF NOT EXISTS `artist_track` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT, `artist_id` TEXT, `track_id` TEXT, `artist_name` TEXT)",
        "CREATE TABLE IF NOT EXISTS `catalog_artist_track` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT, `artist_id` TEXT, `track_id` TEXT, `artist_name` TEXT)",
        "CREATE TABLE IF NOT EXISTS `album_artist` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT, `album_id` TEXT, `artist_id` TEXT, `artist_name` TEXT)",
        "CREATE TABLE IF NOT EXISTS `catalog_album_artist` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT, `album_id` TEXT, `artist_id` TEXT, `artist_name` TEXT)",
        "CREATE TABLE IF NOT EXISTS `playlist` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `original_id` TEXT NOT NULL, `uid` TEXT NOT NULL, `login` TEXT NOT NULL, `name` TEXT, `name_surrogate` TEXT, `description` TEXT, `revision` INTEGER, `created` INTEGER NOT NULL, `modified` INTEGER NOT NULL, `liked` INTEGER NOT NULL, `visibility` TEXT NOT NULL, `storage_type` TEXT NOT NULL, `sync` INTEGER NOT NULL, `cover_info` TEXT, `position` INTEGER NOT NULL, `tracks` INTEGER, `pinned` INTEGER NOT NULL)",
        "CREATE TABLE IF NOT EXISTS `playlist_track` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `playlist_id` INTEGER, `track_id` TEXT NOT NULL, `album_id` TEXT NOT NULL DEFAULT '0', `timestamp` INTEGER NOT NULL, `position` INTEGER)",
        "CREATE TABLE IF NOT EXISTS `catalog_playlist_track` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `playlist_id` INTEGER, `track_id` TEXT NOT NULL, `album_id` TEXT NOT NULL DEFAULT '0', `timestamp` INTEGER NOT NULL, `position` INTEGER)",
        "CREATE TABLE IF NOT EXISTS `track_cache_info` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT, `track_id` TEXT NOT NULL, `position` INTEGER NOT NULL)",
        "CREATE TABLE IF NOT EXISTS `cache_info` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `track_id` TEXT, `storage` TEXT, `downloaded` INTEGER, `full` INTEGER, `is_permanent` INTEGER, `codec` TEXT, `bitrate` INTEGER)",
        "CREATE TABLE IF NOT EXISTS `tracks_history` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT, `name` TEXT, `name_surrogate` TEXT, `version` TEXT, `original_id` TEXT, `storage_type` TEXT, `explicit` INTEGER, `token` TEXT, `available` TEXT, `duration` INTEGER, `album_id` TEXT, `album_name` TEXT, `cover_uri` TEXT, `position` INTEGER, `vol` INTEGER NOT NULL, `is_permanent` INTEGER, `artist_id` TEXT, `artist_name` TEXT, `background_video_uri` TEXT, `type` TEXT, `publish_date` INTEGER, `timestamp` INTEGER)",
        "CREATE TABLE IF NOT EXISTS `track_operation` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT, `playlist_id` INTEGER, `operation` INTEGER, `position` INTEGER, `track_id` TEXT, `album_id` TEXT)",
        "CREATE TABLE IF NOT EXISTS `album_operation` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT, `album_id` TEXT, `operation` TEXT)",
        "CREATE TABLE IF NOT EXISTS `artist_operation` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT, `artist_id` TEXT, `operation` TEXT)",
        "CREATE TABLE IF NOT EXISTS `playlist_operation` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `playlist_id` TEXT NOT NULL, `operation` TEXT)",
        )

        /**
         * The unique indices reject a second album or artist with the same original_id, and a
         * second playlist with the same original_id and uid pair. SQLite treats NULLs as distinct,
         * so album and artist rows with a NULL original_id are not limited. The playlist_track
         * indices serve lookups by playlist, track, album and timestamp.
         */
        val INDICES = listOf(
        "CREATE UNIQUE INDEX IF NOT EXISTS `index_album_original_id` ON `album` (`original_id`)",
        "CREATE UNIQUE INDEX IF NOT EXISTS `index_artist_original_id` ON `artist` (`original_id`)",
        "CREATE UNIQUE INDEX IF NOT EXISTS `index_playlist_original_id_uid` ON `playlist` (`original_id`, `uid`)",
        "CREATE INDEX IF NOT EXISTS `index_playlist_track_playlist_id_track_id_album_id` ON `playlist_track` (`playlist_id`, `track_id`, `album_id`)",
        "CREATE INDEX IF NOT EXISTS `index_playlist_track_playlist_id_track_id` ON `playlist_track` (`playlist_id`, `track_id`)",
        "CREATE INDEX IF NOT EXISTS `index_playlist_track_playlist_id` ON `playlist_track` (`playlist_id`)",
        "CREATE INDEX IF NOT EXISTS `index_playlist_track_timestamp` ON `playlist_track` (`timestamp`)",
        "CREATE INDEX IF NOT EXISTS `index_playlist_track_track_id` ON `playlist_track` (`track_id`)",
        "CREATE INDEX IF NOT EXISTS `index_playlist_track_album_id` ON `playlist_track` (`album_id`)",
        )

        /** The views as the auto-migration 8 -> 9 creates them; each comes after the views it reads. */
        val VIEWS = listOf(
        "CREATE VIEW `album_artist_meta` AS SELECT album_artist.album_id AS album_id,album_artist.artist_id AS artist_id,album_artist.artist_name AS artist_name FROM album_artist UNION SELECT catalog_album_artist.album_id AS album_id,catalog_album_artist.artist_id AS artist_id,catalog_album_artist.artist_name AS artist_name FROM catalog_album_artist",
        "CREATE VIEW `track_mview` AS SELECT album_track._id AS _id, track.name AS name, track.name_surrogate AS name_surrogate, track.version AS version, track.original_id AS original_id, track.storage_type AS storage_type, track.available AS available, track.background_video_uri AS background_video_uri, track.type AS type, track.publish_date AS publish_date, track.explicit AS explicit, track.duration AS duration, album.original_id AS album_id, album.name AS album_name, album.cover_uri AS cover_uri, track_cache_info.position AS position, album_track.vol AS vol, MAX(cache_info.is_permanent) AS is_permanent, GROUP_CONCAT(DISTINCT artist_track.artist_id || '#|') AS artist_id, GROUP_CONCAT(DISTINCT artist_track.artist_name || '#|') AS artist_name, MAX(playlist_track.timestamp) AS timestamp FROM track JOIN artist_track ON artist_track.track_id = track.original_id JOIN album_track ON album_track.track_id = track.original_id JOIN album ON album.original_id = album_track.album_id JOIN playlist_track ON playlist_track.track_id = track.original_id JOIN track_cache_info ON track_cache_info.track_id = track.original_id LEFT JOIN cache_info ON cache_info.track_id = track.original_id GROUP BY track.original_id, album.original_id",
        "CREATE VIEW `cache_info_view` AS SELECT cache_info.track_id AS track_id,MAX(cache_info.is_permanent) AS is_permanent FROM cache_info GROUP BY cache_info.track_id",
        "CREATE VIEW `catalog_playlist_view` AS SELECT catalog_playlist_track._id AS _id,catalog_playlist_track.playlist_id AS playlist_id,catalog_playlist_track._id AS keyId,catalog_playlist_track.timestamp AS timestamp,catalog_playlist_track.position AS position_playlist,catalog_track.duration AS duration,catalog_track.name AS name,catalog_track.name_surrogate AS name_surrogate,catalog_track.version AS version,catalog_track.original_id AS original_id,catalog_track.explicit AS explicit,catalog_track.storage_type AS storage_type,catalog_track.token AS token,catalog_track.available AS available,catalog_track.background_video_uri AS background_video_uri,catalog_track.type AS type,catalog_track.publish_date AS publish_date,catalog_album_track.album_id AS album_id,catalog_album_track.album_name AS album_name,catalog_album_track.position AS position,catalog_album_track.vol AS vol,catalog_artist_track.artist_id AS artist_id,catalog_artist_track.artist_name AS artist_name,album.original_release_year AS original_release_year,album.cover_uri AS cover_uri,MAX(cache_info.is_permanent) AS is_permanent FROM catalog_playlist_track JOIN catalog_track ON catalog_playlist_track.track_id = catalog_track.original_id JOIN catalog_album_track ON catalog_playlist_track.track_id = catalog_album_track.track_id JOIN catalog_artist_track ON catalog_artist_track.track_id = catalog_track.original_id JOIN album ON album.original_id = catalog_album_track.album_id LEFT JOIN cache_info ON cache_info.track_id = catalog_track.original_id GROUP BY catalog_playlist_track._id, catalog_album_track.album_id, catalog_artist_track.artist_id",
        "CREATE VIEW `catalog_track_view` AS SELECT catalog_album_track._id AS _id,catalog_track.duration AS duration,catalog_track.name AS name,catalog_track.name_surrogate AS name_surrogate,catalog_track.version AS version,catalog_track.original_id AS original_id,catalog_track.explicit AS explicit,catalog_track.storage_type AS storage_type,catalog_track.token AS token,catalog_track.available AS available,catalog_track.background_video_uri AS background_video_uri,catalog_track.type AS type,catalog_track.publish_date AS publish_date,catalog_album_track.album_id AS album_id,catalog_album_track.album_name AS album_name,catalog_album_track.vol AS vol,catalog_album_track.position AS position,catalog_artist_track.artist_id AS artist_id,catalog_artist_track.artist_name AS artist_name,album.original_release_year AS original_release_year,album.cover_uri AS cover_uri,MAX(cache_info.is_permanent) AS is_permanent FROM catalog_track JOIN catalog_artist_track ON catalog_artist_track.track_id = catalog_track.original_id JOIN catalog_album_track ON catalog_album_track.track_id = catalog_track.original_id JOIN album ON album.original_id = catalog_album_track.album_id LEFT JOIN cache_info ON cache_info.track_id = catalog_track.original_id GROUP BY catalog_track.original_id,catalog_album_track.album_id,catalog_artist_track.artist_id",
        "CREATE VIEW `playlist_view` AS SELECT playlist_track._id AS _id,playlist_track.playlist_id AS playlist_id,playlist_track._id AS keyId,playlist_track.timestamp AS timestamp,playlist_track.position AS position_playlist,track.duration AS duration,track.name AS name,track.name_surrogate AS name_surrogate,track.version AS version,track.original_id AS original_id,track.explicit AS explicit,track.storage_type AS storage_type,track.token AS token,track.available AS available,track.background_video_uri AS background_video_uri,track.type AS type,track.publish_date AS publish_date,album_track.album_id AS album_id,album_track.album_name AS album_name,album_track.position AS position,album_track.vol AS vol,artist_track.artist_id AS artist_id,artist_track.artist_name AS artist_name,album.original_release_year AS original_release_year,album.cover_uri AS cover_uri FROM playlist_track JOIN track ON playlist_track.track_id = track.original_id JOIN album_track ON playlist_track.track_id = album_track.track_id JOIN artist_track ON artist_track.track_id = track.original_id JOIN album ON album.original_id = album_track.album_id LEFT JOIN cache_info ON cache_info.track_id = track.original_id",
        "CREATE VIEW `track_view` AS SELECT album_track._id AS _id,track.duration AS duration,track.name AS name,track.name_surrogate AS name_surrogate,track.version AS version,track.original_id AS original_id,track.explicit AS explicit,track.storage_type AS storage_type,track.token AS token,track.available AS available,track.background_video_uri AS background_video_uri,track.type AS type,track.publish_date AS publish_date,album_track.album_id AS album_id,album_track.album_name AS album_name,album_track.vol AS vol,album_track.position AS position,artist_track.artist_id AS artist_id,artist_track.artist_name AS artist_name,album.original_release_year AS original_release_year,album.cover_uri AS cover_uri,MAX(cache_info.is_permanent) AS is_permanent FROM track JOIN artist_track ON artist_track.track_id = track.original_id JOIN album_track ON album_track.track_id = track.original_id JOIN album ON album.original_id = album_track.album_id LEFT JOIN cache_info ON cache_info.track_id = track.original_id GROUP BY track.original_id,album_track.album_id,artist_track.artist_id",
        "CREATE VIEW `album_meta` AS SELECT album.original_id AS original_id,COUNT(album_track.track_id) AS tracks,SUM(cache_info_view.is_permanent) AS tracks_cached FROM album JOIN album_track ON album_track.album_id = album.original_id LEFT JOIN cache_info_view ON cache_info_view.track_id = album_track.track_id GROUP BY album.original_id",
        "CREATE VIEW `artist_meta` AS SELECT artist.original_id AS original_id,COUNT(artist_track.track_id) AS tracks,SUM(cache_info_view.is_permanent) AS tracks_cached FROM artist JOIN artist_track ON artist_track.artist_id = artist.original_id LEFT JOIN cache_info_view ON cache_info_view.track_id = artist_track.track_id GROUP BY artist.original_id",
        "CREATE VIEW `playlist_mview` AS SELECT playlist._id AS _id, playlist.original_id AS original_id, playlist.uid AS uid, playlist.login AS login, playlist.name AS name, playlist.name_surrogate AS name_surrogate, playlist.description AS description, playlist.storage_type AS storage_type, playlist.revision AS revision, playlist.created AS created, playlist.modified AS modified, playlist.liked AS liked, playlist.visibility AS visibility, playlist.sync AS sync, playlist.cover_info AS cover_info, playlist.position AS position, playlist.pinned AS pinned, COUNT(case when playlist.original_id == '-99' AND track.type NOT IN ('podcast-episode') then 1 when playlist.original_id != '-99' AND playlist_track.track_id = track.original_id then 1 end) AS tracks, playlist.tracks AS tracks_stale, SUM(track.duration) AS duration, SUM(cache_info_view.is_permanent) AS tracks_cached, SUM(catalog_cache_info.is_permanent) AS catalog_tracks_cached FROM playlist LEFT JOIN playlist_track ON playlist_track.playlist_id = playlist._id LEFT JOIN track ON playlist_track.track_id = track.original_id LEFT JOIN cache_info_view ON cache_info_view.track_id = playlist_track.track_id LEFT JOIN catalog_playlist_track ON catalog_playlist_track.playlist_id = playlist._id LEFT JOIN cache_info_view AS catalog_cache_info ON catalog_cache_info.track_id = catalog_playlist_track.track_id GROUP BY playlist.original_id, playlist.uid",
        "CREATE VIEW `album_mview` AS SELECT album._id AS _id, album.name AS name, album.name_surrogate AS name_surrogate, album.liked AS liked, album.timestamp AS timestamp, album.original_id AS original_id, album.storage_type AS storage_type, album.cover_uri AS cover_uri, album.tracks_stale AS tracks_stale, album.original_release_year AS original_release_year, album.genre_code AS genre_code, album.is_explicit_album AS is_explicit_album, album.album_type AS album_type, album.tracks_count AS tracks_count, album.version AS version, GROUP_CONCAT(album_artist_meta.artist_id || '#|') AS artist_id, GROUP_CONCAT(album_artist_meta.artist_name || '#|') AS artist_name, album_meta.tracks AS tracks, album_meta.tracks_cached AS tracks_cached FROM album LEFT JOIN album_artist_meta ON album_artist_meta.album_id = album.original_id LEFT JOIN album_meta ON album_meta.original_id = album.original_id GROUP BY album.original_id",
        "CREATE VIEW `artist_mview` AS SELECT artist._id AS _id, artist.name AS name, artist.name_surrogate AS name_surrogate, artist.liked AS liked, artist.timestamp AS timestamp, artist.original_id AS original_id, artist.various AS various, artist.storage_type AS storage_type, artist.cover_uri AS cover_uri, artist.albums_stale AS albums_stale, artist.tracks_stale AS tracks_stale, artist.genre_code AS genre_code, COUNT(DISTINCT album_artist.album_id) AS albums, artist_meta.tracks AS tracks, artist_meta.tracks_cached AS tracks_cached FROM artist LEFT JOIN album_artist ON album_artist.artist_id = artist.original_id LEFT JOIN artist_meta ON artist_meta.original_id = artist.original_id GROUP BY artist.original_id",
        )
    }
}
