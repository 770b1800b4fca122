/*
 * Room database holding the current profile, stored channels, the TV and radio number-to-id maps,
 * and reminders. The DAOs are its only entry points. Because it falls back to destructive
 * migration and defines no migrations, any change of the version drops every table, the profile
 * and reminders included, and the data is rebuilt empty.
 */
package ru.elsavo.huawei_api.z_huawei_temp.data.storage

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import ru.elsavo.huawei_api.z_huawei_temp.data.storage.dao.ChannelDao
import ru.elsavo.huawei_api.z_huawei_temp.data.storage.dao.ProfileDao
import ru.elsavo.huawei_api.z_huawei_temp.data.storage.dao.ReminderDao
import ru.elsavo.huawei_api.z_huawei_temp.data.storage.entity.ProfileForDb
import ru.elsavo.huawei_api.z_huawei_temp.data.storage.entity.ReminderDB
import ru.elsavo.huawei_api.z_huawei_temp.data.storage.entity.channels.ChannelComposedForDb
import ru.elsavo.huawei_api.z_huawei_temp.data.storage.entity.channels.ChannelNoToIds
import ru.elsavo.huawei_api.z_huawei_temp.data.storage.entity.channels.RadioChannelNoToIds

/** The app's own database: current profile, channels, channel number maps and reminders. */
@Database(
    entities = [
        ProfileForDb::class,
        ChannelComposedForDb::class,
        ChannelNoToIds::class,
        ReminderDB::class,
        RadioChannelNoToIds::class,
    ],
    version = 25,
    exportSchema = false,
)
/**
 * Room needs converters for the list-typed columns of the channel entities, such as ids, genres
 * and streams. Declaring them here makes the converters of RoomTypeConverters apply to every
 * entity and DAO of this database.
 */
@TypeConverters(RoomTypeConverters::class)
abstract class ProdDataBase : RoomDatabase() {

    /**
     * Room generates the implementation of each DAO getter below.
     */
    abstract fun getProfileDao(): ProfileDao

    abstract fun getChannelDao(): ChannelDao

    abstract fun getReminderDao(): ReminderDao

    /**
     * Holds the database file name and the builder.
     */
    companion object {
        /**
         * Renaming the file makes the app open a new empty database.
         */
        private const val NAME = "prod_database"

        /** The schema is a cache of server data, so an upgrade rebuilds it instead of migrating. */
        fun create(context: Context): ProdDataBase =
            Room.databaseBuilder(context, ProdDataBase::class.java, NAME)
                .fallbackToDestructiveMigration()
                .build()
    }
}
