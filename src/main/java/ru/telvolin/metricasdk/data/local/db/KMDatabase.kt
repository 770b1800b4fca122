/*
 * Room database whose only table is events, reached through the DAO that getEventDao returns.
 */
package ru.telvolin.metricasdk.data.local.db

import androidx.room.RoomDatabase
import ru.telvolin.metricasdk.data.local.db.dao.EventDao

/** The SDK's event store ("kmdatabase.db", schema version 3); built by Room from KMDatabase_Impl. */
abstract class KMDatabase : RoomDatabase() {
    abstract fun getEventDao(): EventDao

    companion object {
        /**
         * This is the schema version given to RoomOpenHelper; raising it needs a Migration to the
         * new number, like those in DbMigration.
         */
        const val VERSION = 3

        /**
         * The events table is keyed by uuid; both createAllTables and the migration for an absent
         * table run this exact statement.
         */
        const val CREATE_EVENTS = "CREATE TABLE IF NOT EXISTS `events` (`uuid` TEXT NOT NULL, `name` TEXT NOT NULL, " +
            "`params` TEXT NOT NULL, `state` TEXT NOT NULL, `meta_id` TEXT NOT NULL, `sid` TEXT NOT NULL, " +
            "`sessionCount` INTEGER NOT NULL, `createdAt` TEXT NOT NULL, `messageCount` INTEGER NOT NULL, " +
            "`screenResolution` TEXT, `operatingSystem` TEXT, `manufacturer` TEXT, `model` TEXT, `uid` TEXT, " +
            "`locale` TEXT, `deviceModelHuawei` TEXT, `operatingSystemVersion` TEXT, `deviceType` TEXT, PRIMARY KEY(`uuid`))"
    }
}
