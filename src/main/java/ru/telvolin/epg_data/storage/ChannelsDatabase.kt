/*
 * Room database at schema version 2 holding the channels and channel_genres tables, with no
 * exported schema file. Its two abstract accessors return the DAO for each table.
 */
package ru.telvolin.epg_data.storage

import androidx.room.Database
import androidx.room.RoomDatabase
import ru.telvolin.epg_data.storage.dao.ChannelGenresDao
import ru.telvolin.epg_data.storage.dao.ChannelsDao
import ru.telvolin.epg_data.storage.entities.ChannelEntity
import ru.telvolin.epg_data.storage.entities.ChannelGenreEntity

/** MGW channels and their genres ("kion_mgw_channels.db"). */
@Database(entities = [ChannelEntity::class, ChannelGenreEntity::class], version = 2, exportSchema = false)
abstract class ChannelsDatabase : RoomDatabase() {
    abstract fun channelsDao(): ChannelsDao

    abstract fun channelGenresDao(): ChannelGenresDao
}
