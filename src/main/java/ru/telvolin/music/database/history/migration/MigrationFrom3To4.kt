/*
 * Upgrades from version 3 to 4 by dropping and recreating the four history tables, which discards
 * their rows. In each table the integer key moves to a column named id. The former text id moves
 * to albumId, artistId or playlistId, and those columns now carry the unique indexes.
 * history_relation drops its single text id and instead names one playlist, artist and album per
 * row.
 */
package ru.telvolin.music.database.history.migration

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class MigrationFrom3To4 : Migration(3, 4) {

    override fun migrate(database: SupportSQLiteDatabase) {

        database.execSQL("DROP TABLE `history_album`")
        database.execSQL("DROP TABLE `history_artist`")
        database.execSQL("DROP TABLE `history_playlist`")
        database.execSQL("DROP TABLE `history_relation`")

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

        // These NOT NULL columns need no default because the table is created empty, so no
        // existing row needs a value.
        database.execSQL(
            """CREATE TABLE `history_relation` (
                `primaryId`  INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, 
                `playlistId` TEXT NOT NULL, 
                `artistId`   TEXT NOT NULL, 
                `albumId`    TEXT NOT NULL, 
                `data`       INTEGER NOT NULL
                )"""
        )

        database.execSQL("CREATE UNIQUE INDEX `index_history_album_albumId` ON `history_album` (`albumId`)")
        database.execSQL("CREATE UNIQUE INDEX `index_history_artist_artistId` ON `history_artist` (`artistId`)")
        database.execSQL("CREATE UNIQUE INDEX `index_history_playlist_playlistId` ON `history_playlist` (`playlistId`)")
        // The composite index lets relation rows share one or two of the ids. It rejects a second
        // row whose playlistId, artistId and albumId are all equal to an existing row's. The old
        // index names went away with the dropped tables.
        database.execSQL("CREATE UNIQUE INDEX `index_history_relation_playlistId_artistId_albumId` ON `history_relation` (`playlistId`, `artistId`, `albumId`)")
    }
}
