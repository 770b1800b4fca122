/*
 * Moves the saved-playback database from schema 16 to 17 by rebuilding PlaylistHeaderMemento. It
 * creates a table with the new definition, copies every row by column name, drops the old table
 * and renames the new one into its place. This copy-and-swap is used because SQLite's ALTER TABLE
 * cannot rework columns or constraints in place. It then runs a foreign key check on the rebuilt
 * table and aborts with a constraint exception that describes any violations.
 */
package ru.telvolin.music.database.savedplayback

import android.database.sqlite.SQLiteConstraintException
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

internal class SavePlaybackDatabase_AutoMigration_16_17_Impl : Migration(16, 17) {
  public override fun migrate(db: SupportSQLiteDatabase) {
    // trackId references TrackMemento with ON DELETE CASCADE, so deleting a track removes its
    // playlist header rows. id stays the autoincrement primary key.
    db.execSQL("CREATE TABLE IF NOT EXISTS `_new_PlaylistHeaderMemento` (`kind` TEXT NOT NULL, `title` TEXT NOT NULL, `revision` INTEGER NOT NULL, `available` INTEGER NOT NULL, `storageType` TEXT NOT NULL, `tracksCount` INTEGER NOT NULL, `cachedTracksCount` INTEGER NOT NULL, `tracksDuration` INTEGER NOT NULL, `nativeId` INTEGER NOT NULL, `syncState` INTEGER NOT NULL, `position` INTEGER NOT NULL, `created` INTEGER NOT NULL, `modified` INTEGER NOT NULL, `type` INTEGER NOT NULL, `userId` TEXT NOT NULL, `userLogin` TEXT NOT NULL, `coverPath` TEXT, `description` TEXT NOT NULL, `visibility` TEXT NOT NULL, `trackId` INTEGER NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, FOREIGN KEY(`trackId`) REFERENCES `TrackMemento`(`trackId`) ON UPDATE NO ACTION ON DELETE CASCADE )")
    // Both column lists are named explicitly, so column order in the old table doesn't matter.
    // Existing id values are copied as they are.
    db.execSQL("INSERT INTO `_new_PlaylistHeaderMemento` (`coverPath`,`visibility`,`kind`,`created`,`trackId`,`syncState`,`available`,`description`,`title`,`type`,`userId`,`revision`,`userLogin`,`tracksCount`,`cachedTracksCount`,`storageType`,`modified`,`tracksDuration`,`position`,`id`,`nativeId`) SELECT `coverPath`,`visibility`,`kind`,`created`,`trackId`,`syncState`,`available`,`description`,`title`,`type`,`userId`,`revision`,`userLogin`,`tracksCount`,`cachedTracksCount`,`storageType`,`modified`,`tracksDuration`,`position`,`id`,`nativeId` FROM `PlaylistHeaderMemento`")
    db.execSQL("DROP TABLE `PlaylistHeaderMemento`")
    db.execSQL("ALTER TABLE `_new_PlaylistHeaderMemento` RENAME TO `PlaylistHeaderMemento`")
    // foreign_key_check returns one row per offending row: column 0 is the table, 2 is the parent
    // table and 3 is the foreign key index. A copied row whose trackId has no TrackMemento row
    // would show up here.
    db.query("PRAGMA foreign_key_check(`PlaylistHeaderMemento`)").use { _cursor ->
      if (_cursor.getCount() > 0) {
        val _description = StringBuilder()
        val _violationCount = _cursor.getCount()
        val _constraintToCount = mutableMapOf<String, String>()
        while (_cursor.moveToNext()) {
          if (_cursor.isFirst()) {
            _description.append("Foreign key violation(s) detected in '").append(_cursor.getString(0)).append("'.\n")
          }
          // Only the first parent table seen for each constraint index is kept. For example, 5 bad
          // rows against one key report 1 different violation and 5 rows in violation.
          if (!_constraintToCount.containsKey(_cursor.getString(3))) {
            _constraintToCount.put(_cursor.getString(3), _cursor.getString(2))
          }
        }
        _description.append("Number of different violations discovered: ").append(_constraintToCount.keys.size)
        _description.append("\n")
        _description.append("Number of rows in violation: ").append(_violationCount)
        _description.append("\n")
        _description.append("Violation(s) detected in the following constraint(s):\n")
        for (entry in _constraintToCount.entries) {
          _description.append("\tParent Table = ").append(entry.value).append(", Foreign Key Constraint Index = ").append(entry.key).append("\n")
        }
        // Throwing here fails the upgrade instead of leaving the rebuilt table with dangling
        // references.
        throw SQLiteConstraintException(_description.toString())
      }
    }
  }
}
