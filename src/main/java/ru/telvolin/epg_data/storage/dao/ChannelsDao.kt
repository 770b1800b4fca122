/*
 * Room DAO contracts for the channels and channel_genres tables. Channels are read ordered by
 * channelNumber, either once or as a Flow. The writes are a bulk replace, a delete-all, or
 * per-channel flag updates keyed by id.
 */
package ru.telvolin.epg_data.storage.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import kotlinx.coroutines.flow.Flow
import ru.telvolin.epg_data.storage.entities.ChannelEntity
import ru.telvolin.epg_data.storage.entities.ChannelGenreEntity

@Dao
interface ChannelsDao {

    @Query("SELECT * FROM channels ORDER BY channelNumber")
    suspend fun getChannels(): List<ChannelEntity>

    @Query("SELECT * FROM channels ORDER BY channelNumber")
    fun getChannelsAsFlow(): Flow<List<ChannelEntity>>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertChannels(channels: List<ChannelEntity>)

    @Query("DELETE FROM channels")
    suspend fun deleteAll()

    /** Replaces the stored channels by [channels]. */
    @Transaction
    suspend fun saveChannels(channels: List<ChannelEntity>) {
        // The delete comes before the insert, and @Transaction keeps both in one unit, so a failed
        // insert leaves the old list in place.
        deleteAll()
        insertChannels(channels)
    }

    /**
     * Not suspend, so it blocks the caller's thread. SQL treats id = NULL as unknown, so a null id
     * updates no row.
     */
    @Query("UPDATE channels SET isBlocked = :isBlocked WHERE id = :id")
    fun updateIsBlocked(id: String?, isBlocked: Boolean)

    @Query("UPDATE channels SET isFavorite = :isFavorite WHERE id = :id")
    fun updateIsFavorite(id: String?, isFavorite: Boolean)

    @Query("UPDATE channels SET isBlocked = :isBlocked, isFavorite = :isFavorite, isPurchased = :isPurchased WHERE id = :id")
    fun updateChannelFlags(id: String?, isBlocked: Boolean, isFavorite: Boolean, isPurchased: Boolean)
}

@Dao
interface ChannelGenresDao {
    @Query("SELECT * FROM channel_genres")
    suspend fun getAll(): List<ChannelGenreEntity>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAll(genres: List<ChannelGenreEntity>)

    @Query("DELETE FROM channel_genres")
    suspend fun deleteAll()
}
