/*
 * Upgrades the history database from version 2 to 3 by dropping all four history tables and
 * recreating them, then restoring the unique id indexes. The album, artist and playlist tables
 * come back with fewer columns, while history_relation keeps the same columns as before. Every
 * history row stored at version 2 is discarded, since nothing is copied across.
 */
package ru.telvolin.music.database.history.migration

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class MigrationFrom2To3 : Migration(2, 3) {

    override fun migrate(database: SupportSQLiteDatabase) {

        // DROP TABLE without IF EXISTS requires each table to exist, which a version 2 database
        // provides. Dropping a table also drops its indexes, so the CREATE UNIQUE INDEX statements
        // at the end can reuse the same names without clashing.
        database.execSQL("DROP TABLE `history_album`")
        database.execSQL("DROP TABLE `history_artist`")
        database.execSQL("DROP TABLE `history_playlist`")
        database.execSQL("DROP TABLE `history_relation`")

        // After the drops above, IF NOT EXISTS never finds an existing table, so each statement
        // always builds the narrower schema.
        database.execSQL(
            """CREATE TABLE IF NOT EXISTS `history_album` (
                    `id`          TEXT NOT NULL DEFAULT '', 
                    `title`       TEXT NOT NULL, 
                    `coverPath`   TEXT NOT NULL, 
                    `albumId`     INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL
                )"""
        )

        database.execSQL(
            """CREATE TABLE IF NOT EXISTS `history_artist` (
                    `id`           TEXT NOT NULL DEFAULT '',
                    `title`        TEXT NOT NULL, 
                    `coverPath`    TEXT NOT NULL,
                    `artistId`     INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL
                )"""
        )

        database.execSQL(
            """CREATE TABLE IF NOT EXISTS `history_playlist` (
                    `king`              TEXT NOT NULL, 
                    `id`                TEXT NOT NULL DEFAULT '', 
                    `title`             TEXT NOT NULL, 
                    `uid`               TEXT NOT NULL, 
                    `coverPath`         TEXT NOT NULL, 
                    `playlistId`        INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL
                )"""
        )

        database.execSQL(
            """CREATE TABLE IF NOT EXISTS `history_relation` (
                    `id`        TEXT NOT NULL, 
                    `data`      INTEGER NOT NULL, 
                    `primaryId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL
                )"""
        )

        database.execSQL("CREATE UNIQUE INDEX `index_history_album_id` ON `history_album` (`id`)")
        database.execSQL("CREATE UNIQUE INDEX `index_history_artist_id` ON `history_artist` (`id`)")
        database.execSQL("CREATE UNIQUE INDEX `index_history_playlist_id` ON `history_playlist` (`id`)")
        database.execSQL("CREATE UNIQUE INDEX `index_history_relation_id` ON `history_relation` (`id`)")
    }
}
