package ru.telvolin.metricasdk.data.local.db

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

/** Upgrades of kmdatabase.db: each step adds the `events` columns an older file lacks. */
object DbMigration {
    val MIGRATION_1_2: Migration = AddMissingColumns(1, 2)
    val MIGRATION_2_3: Migration = AddMissingColumns(2, 3)

    /**
     * A linked map keeps the ADD COLUMN order fixed; the NOT NULL columns carry DEFAULT 0 because
     * SQLite refuses to add a NOT NULL column without a default.
     */
    private val COLUMNS = linkedMapOf(
        "sessionCount" to "INTEGER NOT NULL DEFAULT 0",
        "messageCount" to "INTEGER NOT NULL DEFAULT 0",
        "screenResolution" to "TEXT", "operatingSystem" to "TEXT", "manufacturer" to "TEXT",
        "model" to "TEXT", "uid" to "TEXT", "locale" to "TEXT", "deviceModelHuawei" to "TEXT",
        "operatingSystemVersion" to "TEXT", "deviceType" to "TEXT",
    )

    private class AddMissingColumns(start: Int, end: Int) : Migration(start, end) {
        override fun migrate(db: SupportSQLiteDatabase) {
            val existing = mutableSetOf<String>()
            db.query("PRAGMA table_info(`events`)").use { cursor ->
                val nameIndex = cursor.getColumnIndexOrThrow("name")
                while (cursor.moveToNext()) existing += cursor.getString(nameIndex)
            }
            if (existing.isEmpty()) {
                db.execSQL(KMDatabase.CREATE_EVENTS)
                return
            }
            COLUMNS.filterKeys { it !in existing }.forEach { (column, type) ->
                db.execSQL("ALTER TABLE `events` ADD COLUMN `$column` $type")
            }
        }
    }
}
