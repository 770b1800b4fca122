/*
 * Upgrades the history database from schema version 1 to 2 by creating four empty tables,
 * history_album, history_artist, history_playlist and history_relation, and then a unique index on
 * each table's text id column. Room calls migrate once when it opens a version 1 database. It then
 * checks the result against the version 2 entity definitions, so the names, types, nullability and
 * defaults here must match those definitions exactly. Nothing is copied or dropped.
 */
package ru.telvolin.music.database.history.migration

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class MigrationFrom1To2 : Migration(1, 2) {

    /**
     * None of the CREATE TABLE statements use IF NOT EXISTS, so a version 1 database must not
     * already hold any of these tables. If one exists, execSQL throws and the upgrade stops.
     */
    override fun migrate(database: SupportSQLiteDatabase) {
        // The text id defaults to an empty string, and the unique index below allows only one row
        // per id, so at most one album row can have id ''. albumId is INTEGER PRIMARY KEY
        // AUTOINCREMENT, so it aliases the rowid and is not reused after a delete.
        database.execSQL(
            """CREATE TABLE `history_album` (
                    `id`          TEXT NOT NULL DEFAULT '', 
                    `storageType` TEXT NOT NULL, 
                    `title`       TEXT NOT NULL, 
                    `available`   INTEGER NOT NULL, 
                    `releaseYear` TEXT, 
                    `trackCount`  INTEGER NOT NULL, 
                    `genre`       TEXT, 
                    `version`     TEXT, 
                    `coverPath`   TEXT NOT NULL, 
                    `albumId`     INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL
                )"""
        )

        database.execSQL(
            """CREATE TABLE `history_artist` (
                    `id`           TEXT NOT NULL DEFAULT '',
                    `storageType`  TEXT NOT NULL, 
                    `title`        TEXT NOT NULL, 
                    `various`      INTEGER NOT NULL,
                    `composer`     INTEGER NOT NULL, 
                    `available`    INTEGER NOT NULL,
                    `coverPath`    TEXT NOT NULL,
                    `artistId`     INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, 
                    `tracks`       INTEGER NOT NULL,
                    `directAlbums` INTEGER NOT NULL, 
                    `alsoAlbums`   INTEGER NOT NULL,
                    `phonotekaCachedTracks` INTEGER NOT NULL,
                    `phonotekaAlbums`       INTEGER NOT NULL, 
                    `text` TEXT NOT NULL, 
                    `url`  TEXT NOT NULL
                )"""
        )

        database.execSQL(
            """CREATE TABLE `history_playlist` (
                    `king`              TEXT NOT NULL, 
                    `id`                TEXT NOT NULL DEFAULT '', 
                    `title`             TEXT NOT NULL, 
                    `tracksCount`       INTEGER NOT NULL, 
                    `cachedTracksCount` INTEGER NOT NULL, 
                    `available`         INTEGER NOT NULL, 
                    `uid`               TEXT NOT NULL, 
                    `nativeId`          INTEGER NOT NULL, 
                    `position`          INTEGER NOT NULL, 
                    `coverPath`         TEXT NOT NULL, 
                    `playlistId`        INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL
                )"""
        )

        database.execSQL(
            """CREATE TABLE `history_relation` (
                    `id`        TEXT NOT NULL, 
                    `data`      INTEGER NOT NULL, 
                    `primaryId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL
                )"""
        )

        // The indexes are created after all tables because each one names its table. Inserting a
        // second row with an id that is already present fails with a constraint error.
        database.execSQL("CREATE UNIQUE INDEX `index_history_album_id` ON `history_album` (`id`)")
        database.execSQL("CREATE UNIQUE INDEX `index_history_artist_id` ON `history_artist` (`id`)")
        database.execSQL("CREATE UNIQUE INDEX `index_history_playlist_id` ON `history_playlist` (`id`)")
        database.execSQL("CREATE UNIQUE INDEX `index_history_relation_id` ON `history_relation` (`id`)")
    }
}
