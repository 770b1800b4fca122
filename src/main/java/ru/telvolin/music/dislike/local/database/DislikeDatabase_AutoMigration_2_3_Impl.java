/*
 * Rebuilds the disliked_track_info table when the database moves from schema version 2 to 3. It
 * creates a new table with the target columns, defaults and the composite key on userId and
 * trackId, then copies every row across. It then drops the old table and renames the new one into
 * its place.
 */
package ru.telvolin.music.dislike.local.database;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

public final class DislikeDatabase_AutoMigration_2_3_Impl extends Migration {
    @Override // androidx.room.migration.Migration
    public final void migrate(SupportSQLiteDatabase db) {
        db.execSQL(
                "CREATE TABLE IF NOT EXISTS `_new_disliked_track_info` (`userId` TEXT NOT NULL, `trackId` TEXT NOT NULL, `albumId` TEXT NOT NULL, `timestamp` INTEGER NOT NULL, `isDisliked` INTEGER NOT NULL DEFAULT 1, `isSynchronized` INTEGER NOT NULL DEFAULT 0, PRIMARY KEY(`userId`, `trackId`))");
        db.execSQL("INSERT INTO `_new_disliked_track_info` (`isDisliked`,`trackId`,`albumId`,`isSynchronized`,`userId`,`timestamp`) SELECT `isDisliked`,`trackId`,`albumId`,`isSynchronized`,`userId`,`timestamp` FROM `disliked_track_info`");
        // The old table is dropped only after its rows have been copied. The rename then gives the
        // new table the name that every DAO query uses.
        db.execSQL("DROP TABLE `disliked_track_info`");
        db.execSQL("ALTER TABLE `_new_disliked_track_info` RENAME TO `disliked_track_info`");
    }

    public DislikeDatabase_AutoMigration_2_3_Impl() {
        // This migration applies only to a database whose stored version is exactly 2, and it
        // leaves the version at 3.
        super(2, 3);
    }
}
