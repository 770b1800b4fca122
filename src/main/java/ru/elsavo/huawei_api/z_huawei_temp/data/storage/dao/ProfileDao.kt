/*
 * Stores the single current profile. Writes go through replace, so the table holds one row. Reads
 * take the row with the lowest id, either once or as a Flow that re-emits when the table changes.
 */
package ru.elsavo.huawei_api.z_huawei_temp.data.storage.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import kotlinx.coroutines.flow.Flow
import ru.elsavo.huawei_api.z_huawei_temp.data.storage.entity.ProfileForDb

/** The one current profile (table current_profile). */
@Dao
interface ProfileDao {

    /** Keeps only [profile]: clears the table, then inserts it, in one transaction. */
    @Transaction
    suspend fun replace(profile: ProfileForDb) {
        deleteAll()
        insertProfile(profile)
    }

    /**
     * Same id overwrites. Called directly, it can leave more than one row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertProfile(profile: ProfileForDb)

    /**
     * Empties the table, so get returns null afterwards.
     */
    @Query("DELETE FROM CURRENT_PROFILE")
    suspend fun deleteAll()

    /**
     * With several rows, the lowest id wins. After replace, there is only one row to pick.
     */
    @Query("SELECT * FROM CURRENT_PROFILE ORDER BY id ASC LIMIT 1")
    suspend fun get(): ProfileForDb?

    @Query("SELECT * FROM CURRENT_PROFILE ORDER BY id ASC LIMIT 1")
    fun getFlow(): Flow<ProfileForDb?>
}
