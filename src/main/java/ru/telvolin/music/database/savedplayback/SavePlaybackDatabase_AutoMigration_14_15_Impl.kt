package ru.telvolin.music.database.savedplayback

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

/**
 * Adds the name of the page a scoped context was played from. A context saved before it has none,
 * which the care-taker reads as the default page.
 */
internal class SavePlaybackDatabase_AutoMigration_14_15_Impl : Migration(14, 15) {
  public override fun migrate(db: SupportSQLiteDatabase) {
    db.execSQL("ALTER TABLE `PlaybackContextMemento` ADD COLUMN `page` TEXT")
  }
}
