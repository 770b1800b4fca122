package ru.telvolin.music.database.savedplayback

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

/** Creates the table of the last playback's source (PlaybackSourceDao); no existing table is altered. */
internal class SavePlaybackDatabase_AutoMigration_15_16_Impl : Migration(15, 16) {
  public override fun migrate(db: SupportSQLiteDatabase) {
    db.execSQL("CREATE TABLE IF NOT EXISTS `PlaybackSource` (`sourceType` TEXT NOT NULL, `sourceId` TEXT NOT NULL, `uid` TEXT, PRIMARY KEY(`sourceType`, `sourceId`))")
  }
}
