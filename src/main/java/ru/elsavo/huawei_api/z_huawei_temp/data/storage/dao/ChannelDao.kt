/*
 * Reads and writes stored channels and the TV and radio channel-number maps. The replace methods
 * clear a table and insert the new rows inside one transaction, so a reader sees either the old
 * set or the new one, never a half-filled table. Block flags are changed in place by id, without
 * rewriting the rows.
 */
package ru.elsavo.huawei_api.z_huawei_temp.data.storage.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import ru.elsavo.huawei_api.z_huawei_temp.data.storage.entity.channels.ChannelComposedForDb
import ru.elsavo.huawei_api.z_huawei_temp.data.storage.entity.channels.ChannelNoToIds
import ru.elsavo.huawei_api.z_huawei_temp.data.storage.entity.channels.RadioChannelNoToIds

@Dao
interface ChannelDao {

    /**
     * A row with an existing id is overwritten rather than failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(channels: List<ChannelComposedForDb>)

    /**
     * Without the delete, channels missing from the new list would stay in the table.
     */
    @Transaction
    fun replaceAll(channels: List<ChannelComposedForDb>) {
        deleteAll()
        insertAll(channels)
    }

    /**
     * The same clear-then-insert pattern applied to the TV number map.
     */
    @Transaction
    fun replaceAllChannelNoWithIds(channelNoToIds: List<ChannelNoToIds>) {
        deleteChannelNoMap()
        insertChannelNoWithIds(channelNoToIds)
    }

    /**
     * The same clear-then-insert pattern applied to the radio number map.
     */
    @Transaction
    fun replaceRadioAllChannelNoWithIds(radioChannelNoToIds: List<RadioChannelNoToIds>) {
        deleteRadioChannelNoMap()
        insertRadioChannelNoWithIds(radioChannelNoToIds)
    }

    /**
     * Channel number is the primary key, so a second row with the same number replaces the first.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertChannelNoWithIds(channelNoToIds: List<ChannelNoToIds>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertChannelNoWithIds(channelNoToIds: ChannelNoToIds)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertRadioChannelNoWithIds(radioChannelNoToIds: List<RadioChannelNoToIds>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertRadioChannelNoWithIds(radioChannelNoToIds: RadioChannelNoToIds)

    /**
     * Only the isBlocked column changes. Ids with no stored row are ignored.
     */
    @Query("UPDATE CHANNEL_COMPOSED SET isBlocked = :blocked WHERE id IN(:ids)")
    fun updateChannelBlocks(blocked: Boolean, ids: List<String>)

    /**
     * SQLite table names are case-insensitive, so this matches the entity table channel_composed.
     */
    @Query("DELETE FROM CHANNEL_COMPOSED")
    fun deleteAll()

    @Query("DELETE FROM CHANNEL_NO_IDS")
    fun deleteChannelNoMap()

    @Query("DELETE FROM RADIO_CHANNEL_NO_IDS")
    fun deleteRadioChannelNoMap()

    /**
     * Single-id form of the block update.
     */
    @Query("UPDATE CHANNEL_COMPOSED SET isBlocked = :blocked WHERE id = :id")
    fun updateChannelBlock(id: String, blocked: Boolean)

    /**
     * No ORDER BY, so the row order is up to SQLite.
     */
    @Query("SELECT * FROM CHANNEL_COMPOSED")
    fun getAll(): List<ChannelComposedForDb>

    /**
     * Returns null when the id is not stored. ChannelFromDbMapper.fromDb throws on that null.
     */
    @Query("SELECT * FROM CHANNEL_COMPOSED WHERE id = :id")
    fun getById(id: String): ChannelComposedForDb?

    @Query("SELECT * FROM CHANNEL_COMPOSED WHERE id IN(:ids)")
    fun getByIdList(ids: List<String>): List<ChannelComposedForDb>

    /**
     * At most one row per number, because channelNO is the primary key. Returns null when the
     * number is absent.
     */
    @Query("SELECT * FROM CHANNEL_NO_IDS WHERE channelNO = :channelNO")
    fun getChannelIdsByNo(channelNO: Int): ChannelNoToIds?

    @Query("SELECT * FROM RADIO_CHANNEL_NO_IDS WHERE channelNO = :channelNO")
    fun getRadioChannelIdsByNo(channelNO: Int): RadioChannelNoToIds?
}
