/*
 * Builds, drops and checks the tables of save_playback.db from one shared map, TABLES, whose keys
 * are table names and whose values are CREATE statements. createAllTables runs every statement,
 * then the unique indices, then records IDENTITY_HASH in room_master_table. dropAllTables drops
 * tables by the same keys. onValidateSchema parses the column names back out of each statement and
 * compares them with the live table. Because all three read TABLES, a column added to a statement
 * is created and expected together, and an existing database without that column fails validation.
 */
package ru.telvolin.music.database.savedplayback

import androidx.room.RoomOpenHelper
import androidx.room.util.TableInfo
import androidx.room.util.dropFtsSyncTriggers
import androidx.sqlite.db.SupportSQLiteDatabase

/**
 * The open-helper delegate of save_playback.db, written out as Room's processor would: the tables
 * the DAO implementations read and write. The tables of the migrations keep their SQL
 * (PlaylistHeaderMemento as AutoMigration_16_17 leaves it; IconMemento, StationDescriptorMemento,
 * FmStationDescriptor as AutoMigration_12_13 makes them; the history tables as MigrationFrom4To5
 * makes them); PlaybackContextMemento has the shuffle and page the playback care-taker reads.
 */
internal class OpenHelperCallback(
    private val database: SavePlaybackDatabase_Impl,
    version: Int,
) : RoomOpenHelper.Delegate(version) {

    /**
     * Tables go first and indices after, since each CREATE INDEX names a history table that must
     * already exist. The map's order also creates TrackMemento before the five tables whose
     * TRACK_FK points at it.
     */
    override fun createAllTables(db: SupportSQLiteDatabase) {
        TABLES.values.forEach(db::execSQL)
        INDICES.forEach(db::execSQL)
        // The single row with id 42 holds the identity hash that Room reads back on later opens to
        // recognise this schema. INSERT OR REPLACE keeps that table at one row.
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '$IDENTITY_HASH')")
    }

    /**
     * Only the tables in TABLES are dropped. SQLite drops their indices with them, and
     * room_master_table stays.
     */
    override fun dropAllTables(db: SupportSQLiteDatabase) {
        TABLES.keys.forEach { db.execSQL("DROP TABLE IF EXISTS `$it`") }
    }

    override fun onCreate(db: SupportSQLiteDatabase) {
    }

    override fun onOpen(db: SupportSQLiteDatabase) {
        // The mementos of a track go with it (ON DELETE CASCADE), which SQLite does only with
        // foreign keys on.
        db.execSQL("PRAGMA foreign_keys = ON")
        database.initInvalidationTracker(db)
    }

    override fun onPreMigrate(db: SupportSQLiteDatabase) {
        // Clears Room's FTS sync triggers before any migration runs; none of the tables in TABLES
        // is an FTS table.
        dropFtsSyncTriggers(db)
    }

    override fun onPostMigrate(db: SupportSQLiteDatabase) {
    }

    /** Each table must be there with the columns it is created with. */
    override fun onValidateSchema(db: SupportSQLiteDatabase): RoomOpenHelper.ValidationResult {
        for ((table, sql) in TABLES) {
            // Expected names come from the column list. The code takes the text after the first
            // '(', cuts it before a table-level PRIMARY KEY( or FOREIGN KEY clause, then keeps
            // each backticked name followed by a type. For PlaybackSource this yields sourceType,
            // sourceId and uid. An inline PRIMARY KEY AUTOINCREMENT has no '(' after KEY, so it is
            // not cut and TrackMemento's trackId still counts.
            val expected = COLUMN.findAll(sql.substringAfter("(").substringBefore("PRIMARY KEY(").substringBefore("FOREIGN KEY"))
                .map { it.groupValues[1] }.toSet()
            // These are the column names SQLite reports for the live table; a missing table
            // reports none, so it fails here.
            val found = TableInfo.read(db, table).columns.keys
            // Sets are compared, so column order is ignored but one missing or extra column fails.
            // Types, nullability, defaults, keys and indices are not checked.
            if (found != expected) {
                // The first mismatching table ends the check, reporting both name sets.
                return RoomOpenHelper.ValidationResult(false, "$table\n Expected:\n$expected\n Found:\n$found")
            }
        }
        return RoomOpenHelper.ValidationResult(true, null)
    }

    companion object {
        const val IDENTITY_HASH = "6c6fcd403083e0b161a9a1181ff91d80"

        /**
         * Group 1 is the backticked name in front of INTEGER, TEXT or REAL, for example isShuffle
         * from "`isShuffle` INTEGER NOT NULL DEFAULT 0". Every column in TABLES uses one of these
         * three types.
         */
        private val COLUMN = Regex("`(\\w+)` (?:INTEGER|TEXT|REAL)")

        /**
         * Shared by ArtistMemento, AlbumMemento, FmStationDescriptor, StationDescriptorMemento and
         * PlaylistHeaderMemento. With foreign keys on, deleting a TrackMemento row also deletes
         * their rows with that trackId.
         */
        private const val TRACK_FK = "FOREIGN KEY(`trackId`) REFERENCES `TrackMemento`(`trackId`) ON UPDATE NO ACTION ON DELETE CASCADE"

        /**
         * A linked map, so createAllTables, dropAllTables and onValidateSchema all follow the
         * listed order. Each key must equal the table name inside its statement, because drop and
         * validation use the key.
         */
        val TABLES: Map<String, String> = linkedMapOf(
            "GenreMemento" to "CREATE TABLE IF NOT EXISTS `GenreMemento` (`name` TEXT, `title` TEXT, `genreId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)",
            "TrackMemento" to "CREATE TABLE IF NOT EXISTS `TrackMemento` (`trackId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `id` TEXT NOT NULL, `title` TEXT, `version` TEXT, `duration` INTEGER NOT NULL, `explicit` INTEGER NOT NULL, `token` TEXT, `storageType` TEXT NOT NULL, `available` TEXT NOT NULL, `type` TEXT, `coverPath` TEXT)",
            "ArtistMemento" to "CREATE TABLE IF NOT EXISTS `ArtistMemento` (`artistId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `trackId` INTEGER NOT NULL, `id` TEXT, `storageType` TEXT NOT NULL, `name` TEXT, `various` INTEGER NOT NULL, `tracks` INTEGER, `directAlbums` INTEGER, `alsoAlbums` INTEGER, `phonotekaCachedTracks` INTEGER, `phonotekaAlbums` INTEGER, `text` TEXT, `url` TEXT, `composer` INTEGER NOT NULL, `available` INTEGER NOT NULL, `coverPath` TEXT, `cachedTracksCount` INTEGER NOT NULL, `origin` TEXT, `genres` TEXT, `primaryKey` INTEGER NOT NULL, $TRACK_FK )",
            "LinkMemento" to "CREATE TABLE IF NOT EXISTS `LinkMemento` (`linkId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `artistId` INTEGER NOT NULL, `type` TEXT NOT NULL, `url` TEXT, `title` TEXT, `socialNetwork` TEXT, FOREIGN KEY(`artistId`) REFERENCES `ArtistMemento`(`artistId`) ON UPDATE NO ACTION ON DELETE CASCADE )",
            "AlbumBaseArtistMemento" to "CREATE TABLE IF NOT EXISTS `AlbumBaseArtistMemento` (`albumId` INTEGER NOT NULL, `artistId` INTEGER NOT NULL, PRIMARY KEY(`albumId`, `artistId`))",
            "TrackBaseArtistMemento" to "CREATE TABLE IF NOT EXISTS `TrackBaseArtistMemento` (`trackId` INTEGER NOT NULL, `artistId` INTEGER NOT NULL, PRIMARY KEY(`trackId`, `artistId`))",
            "AlbumMemento" to "CREATE TABLE IF NOT EXISTS `AlbumMemento` (`albumId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `trackId` INTEGER NOT NULL, `id` TEXT, `storageType` TEXT NOT NULL, `title` TEXT, `available` INTEGER NOT NULL, `releaseYear` TEXT, `trackCount` INTEGER NOT NULL, `genre` TEXT, `version` TEXT, `coverPath` TEXT, `type` TEXT, `year` INTEGER NOT NULL, `releaseDate` TEXT, `nativeId` INTEGER NOT NULL, `ageLimit` TEXT, $TRACK_FK )",
            "Playback" to "CREATE TABLE IF NOT EXISTS `Playback` (`playbackId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `currentTrackPos` INTEGER NOT NULL, `trackPlayingPrecent` REAL NOT NULL)",
            "playlist_seen_info" to "CREATE TABLE IF NOT EXISTS `playlist_seen_info` (`playlist_id` TEXT NOT NULL, `last_seen` INTEGER, PRIMARY KEY(`playlist_id`))",
            "history_album" to "CREATE TABLE IF NOT EXISTS `history_album` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `albumId` TEXT NOT NULL DEFAULT '', `title` TEXT NOT NULL, `coverPath` TEXT NOT NULL)",
            "history_relation" to "CREATE TABLE IF NOT EXISTS `history_relation` (`primaryId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `userId` TEXT NOT NULL, `playlistId` TEXT NOT NULL, `artistId` TEXT NOT NULL, `albumId` TEXT NOT NULL, `data` INTEGER NOT NULL)",
            "history_playlist" to "CREATE TABLE IF NOT EXISTS `history_playlist` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `king` TEXT NOT NULL, `playlistId` TEXT NOT NULL DEFAULT '', `title` TEXT NOT NULL, `uid` TEXT NOT NULL, `coverPath` TEXT NOT NULL)",
            "history_artist" to "CREATE TABLE IF NOT EXISTS `history_artist` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `artistId` TEXT NOT NULL DEFAULT '', `title` TEXT NOT NULL, `coverPath` TEXT NOT NULL)",
            "PlaybackSource" to "CREATE TABLE IF NOT EXISTS `PlaybackSource` (`sourceType` TEXT NOT NULL, `sourceId` TEXT NOT NULL, `uid` TEXT, PRIMARY KEY(`sourceType`, `sourceId`))",
            "FmStationDescriptor" to "CREATE TABLE IF NOT EXISTS `FmStationDescriptor` (`address` TEXT NOT NULL, `trackId` INTEGER NOT NULL, PRIMARY KEY(`address`), $TRACK_FK )",
            "IconMemento" to "CREATE TABLE IF NOT EXISTS `IconMemento` (`iconImageUrl` TEXT NOT NULL, `iconName` TEXT, `backgroundColor` TEXT NOT NULL, PRIMARY KEY(`iconImageUrl`))",
            "PlaybackContextMemento" to "CREATE TABLE IF NOT EXISTS `PlaybackContextMemento` (`playbackId` INTEGER NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `albumId` TEXT, `artistId` TEXT, `address` TEXT, `stationId` TEXT, `playlistkind` TEXT, `isShuffle` INTEGER NOT NULL DEFAULT 0, `page` TEXT, FOREIGN KEY(`playbackId`) REFERENCES `Playback`(`playbackId`) ON UPDATE NO ACTION ON DELETE CASCADE )",
            "StationDescriptorMemento" to "CREATE TABLE IF NOT EXISTS `StationDescriptorMemento` (`id` TEXT NOT NULL, `parentId` TEXT, `nameStationId` TEXT NOT NULL, `fullImageUrl` TEXT, `mtsFullImageUrl` TEXT, `idForFrom` TEXT NOT NULL, `batchId` TEXT NOT NULL, `trackId` INTEGER NOT NULL, `iconImageUrl` TEXT, `iconName` TEXT, `backgroundColor` TEXT, PRIMARY KEY(`id`), $TRACK_FK )",
            "PlaylistHeaderMemento" to "CREATE TABLE IF NOT EXISTS `PlaylistHeaderMemento` (`kind` TEXT NOT NULL, `title` TEXT NOT NULL, `revision` INTEGER NOT NULL, `available` INTEGER NOT NULL, `storageType` TEXT NOT NULL, `tracksCount` INTEGER NOT NULL, `cachedTracksCount` INTEGER NOT NULL, `tracksDuration` INTEGER NOT NULL, `nativeId` INTEGER NOT NULL, `syncState` INTEGER NOT NULL, `position` INTEGER NOT NULL, `created` INTEGER NOT NULL, `modified` INTEGER NOT NULL, `type` INTEGER NOT NULL, `userId` TEXT NOT NULL, `userLogin` TEXT NOT NULL, `coverPath` TEXT, `description` TEXT NOT NULL, `visibility` TEXT NOT NULL, `trackId` INTEGER NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, $TRACK_FK )",
        )

        /**
         * Each index allows one history_album, history_artist or history_playlist row per id, and
         * one history_relation row per (playlistId, artistId, albumId) triple. Schema validation
         * does not look at them.
         */
        private val INDICES = listOf(
            "CREATE UNIQUE INDEX IF NOT EXISTS `index_history_album_albumId` ON `history_album` (`albumId`)",
            "CREATE UNIQUE INDEX IF NOT EXISTS `index_history_artist_artistId` ON `history_artist` (`artistId`)",
            "CREATE UNIQUE INDEX IF NOT EXISTS `index_history_playlist_playlistId` ON `history_playlist` (`playlistId`)",
            "CREATE UNIQUE INDEX IF NOT EXISTS `index_history_relation_playlistId_artistId_albumId` ON `history_relation` (`playlistId`, `artistId`, `albumId`)",
        )
    }
}
