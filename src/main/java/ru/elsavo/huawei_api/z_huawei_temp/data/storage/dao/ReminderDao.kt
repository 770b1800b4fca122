/*
 * Room access to the reminders table, looked up and deleted by programId. Queries on passed
 * reminders compare programEndTime with a time that defaults to the current system clock, so a
 * reminder counts as passed once its program has ended. saveReminder replaces any row whose key
 * conflicts.
 */
package ru.elsavo.huawei_api.z_huawei_temp.data.storage.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import ru.elsavo.huawei_api.z_huawei_temp.data.storage.entity.ReminderDB

@Dao
interface ReminderDao {

    @Query("SELECT * FROM reminders")
    suspend fun getAll(): List<ReminderDB>

    @Query("SELECT * FROM reminders WHERE programId = :programId")
    suspend fun getReminder(programId: String): ReminderDB?

    @Query("SELECT * FROM reminders WHERE programEndTime < :currentTime")
    suspend fun selectPassedReminders(currentTime: Long = System.currentTimeMillis()): List<ReminderDB>

    @Query("DELETE FROM reminders")
    suspend fun clearReminders()

    @Query("DELETE FROM reminders WHERE programEndTime < :currentTime")
    suspend fun clearPassedReminders(currentTime: Long = System.currentTimeMillis())

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun saveReminder(reminderDB: ReminderDB)

    @Query("DELETE FROM reminders WHERE programId = :programId")
    suspend fun deleteReminder(programId: String)

}
