package ru.telvolin.music.database.savedplayback

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

/**
 * Adds the saved context's shuffle, which the playback care-taker restores. A context saved before
 * it reads as not shuffled.
 */
internal class SavePlaybackDatabase_AutoMigration_13_14_Impl : Migration(13, 14) {
  public override fun migrate(db: SupportSQLiteDatabase) {
    db.execSQL("ALTER TABLE `PlaybackContextMemento` ADD COLUMN `isShuffle` INTEGER NOT NULL DEFAULT 0")
  }
}
