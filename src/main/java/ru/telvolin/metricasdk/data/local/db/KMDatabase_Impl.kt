/*
 * Builds the SQLite open helper for KMDatabase. A RoomOpenHelper delegate creates or drops the
 * events table and, on open, starts the invalidation tracker, which watches only events. The DAO
 * is created on the first getEventDao call and then reused.
 */
package ru.telvolin.metricasdk.data.local.db

import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import androidx.room.RoomOpenHelper
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper
import ru.telvolin.metricasdk.data.local.db.dao.EventDao
import ru.telvolin.metricasdk.data.local.db.dao.EventDao_Impl

/** Room implementation of [KMDatabase], written by hand in the form Room's processor gives. */
internal class KMDatabase_Impl : KMDatabase() {
    /**
     * Lazy makes the DAO on first use and reuses it afterwards.
     */
    private val _eventDao: Lazy<EventDao> = lazy { EventDao_Impl(this) }

    override fun createOpenHelper(config: DatabaseConfiguration): SupportSQLiteOpenHelper {
        val openCallback = RoomOpenHelper(config, object : RoomOpenHelper.Delegate(VERSION) {
            override fun createAllTables(db: SupportSQLiteDatabase) = db.execSQL(CREATE_EVENTS)

            override fun dropAllTables(db: SupportSQLiteDatabase) = db.execSQL("DROP TABLE IF EXISTS `events`")

            override fun onCreate(db: SupportSQLiteDatabase) {}

            override fun onOpen(db: SupportSQLiteDatabase) {
                internalInitInvalidationTracker(db)
            }
        }, IDENTITY_HASH, IDENTITY_HASH)
        val sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context)
            .name(config.name).callback(openCallback).build()
        // The factory comes from the configuration; the !! throws if the configuration has none.
        return config.sqliteOpenHelperFactory!!.create(sqliteConfig)
    }

    override fun createInvalidationTracker(): InvalidationTracker =
        InvalidationTracker(this, HashMap(0), HashMap(0), "events")

    /**
     * The false argument tells performClear that events has no foreign keys to handle while its
     * rows are deleted.
     */
    override fun clearAllTables() = performClear(false, "events")

    override fun getEventDao(): EventDao = _eventDao.value

    private companion object {
        const val IDENTITY_HASH = "kmdatabase-events-v3"
    }
}
