/*
 * Upgrades from version 4 to 5 by dropping and recreating all four history tables, so every stored
 * history row is lost. The album, artist and playlist tables and all four indexes keep the same
 * columns and names as at version 4. Only history_relation changes, gaining a userId column.
 */
package ru.telvolin.music.database.history.migration

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class MigrationFrom4To5 : Migration(4, 5) {

    override fun migrate(database: SupportSQLiteDatabase) {
        // Recreate tables for the dependence on the user
        database.execSQL("DROP TABLE `history_album`")
        database.execSQL("DROP TABLE `history_artist`")
        database.execSQL("DROP TABLE `history_playlist`")
        database.execSQL("DROP TABLE `history_relation`")

        // This schema matches version 4, but the table must be created again because the drop
        // above removed it along with its rows and index.
        database.execSQL(
            """CREATE TABLE `history_album` (
                `id`        INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,
                `albumId`   TEXT NOT NULL DEFAULT '', 
                `title`     TEXT NOT NULL, 
                `coverPath` TEXT NOT NULL
                )"""
        )

        database.execSQL(
            """CREATE TABLE `history_artist` (
                `id`        INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, 
                `artistId`  TEXT NOT NULL DEFAULT '', 
                `title`     TEXT NOT NULL, 
                `coverPath` TEXT NOT NULL
                )"""
        )

        database.execSQL(
            """CREATE TABLE `history_playlist` (
                `id`         INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, 
                `king`       TEXT NOT NULL, 
                `playlistId` TEXT NOT NULL DEFAULT '', 
                `title`      TEXT NOT NULL, 
                `uid`        TEXT NOT NULL, 
                `coverPath`  TEXT NOT NULL
                )"""
        )

        // userId is TEXT NOT NULL with no default, which works here because the table is new and
        // empty. Every later insert must supply a userId.
        database.execSQL(
            """CREATE TABLE `history_relation` (
                `primaryId`  INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,
                `userId`     TEXT NOT NULL,
                `playlistId` TEXT NOT NULL, 
                `artistId`   TEXT NOT NULL, 
                `albumId`    TEXT NOT NULL, 
                `data`       INTEGER NOT NULL
                )"""
        )

        // The indexes are rebuilt after the tables because dropping each table removed its index.
        // Their names follow the index_<table>_<columns> pattern used in the earlier migrations.
        database.execSQL("CREATE UNIQUE INDEX `index_history_album_albumId` ON `history_album` (`albumId`)")
        database.execSQL("CREATE UNIQUE INDEX `index_history_artist_artistId` ON `history_artist` (`artistId`)")
        database.execSQL("CREATE UNIQUE INDEX `index_history_playlist_playlistId` ON `history_playlist` (`playlistId`)")
        database.execSQL("CREATE UNIQUE INDEX `index_history_relation_playlistId_artistId_albumId` ON `history_relation` (`playlistId`, `artistId`, `albumId`)")
    }
}
