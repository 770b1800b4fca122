/*
 * Routes reminder work between a network client and local storage. Create, query and both remote
 * deletes go to retrofitApi, while save, read, passed-reminder lookup, clear and single delete go
 * to local storage. Only the content-based delete touches both, first remotely and then locally.
 * Local rows are ReminderDB values built from a Reminder's content id, channel id and time.
 */
package ru.elsavo.huawei_api.z_huawei_temp.data.repo

import ru.telvolin.mtstv.huawei.api.data.entity.reminder.DeleteReminderRequest
import ru.telvolin.mtstv.huawei.api.data.entity.reminder.QueryReminderResult
import ru.telvolin.mtstv.reminder.api.Reminder
import ru.elsavo.huawei_api.z_huawei_temp.data.api.HuaweiNetworkClient
import ru.elsavo.huawei_api.z_huawei_temp.data.api.entity.request.reminder.CreateReminderRequest
import ru.elsavo.huawei_api.z_huawei_temp.data.api.entity.request.reminder.QueryReminderRequest
import ru.elsavo.huawei_api.z_huawei_temp.data.storage.HuaweiLocalStorage
import ru.elsavo.huawei_api.z_huawei_temp.data.storage.entity.ReminderDB

class HuaweiReminderRepo(
    private val retrofitApi: HuaweiNetworkClient,
    private val local: HuaweiLocalStorage
) {

    suspend fun clearReminders() {
        local.clearReminders()
    }

    /**
     * Wraps the one reminder in a list request and returns the same object it was given, not
     * anything from the server.
     */
    suspend fun createReminder(reminder: Reminder): Reminder {
        val request = CreateReminderRequest(listOf(reminder))
        retrofitApi.createReminder(request)
        return reminder
    }

    suspend fun deleteLocalReminder(programId: String) {
        local.deleteReminder(programId)
    }

    /**
     * Removes a whole series only on the server. Unlike the content-based overload, no local row
     * is deleted here.
     */
    suspend fun deleteReminder(
        seriesType: DeleteReminderRequest.SeriesType,
        seriesId: String,
        channelId: String?,
    ) {
        // Content types and ids stay empty; only the series is removed.
        val request = DeleteReminderRequest(
            null,
            null,
            listOf(seriesType),
            listOf(seriesId),
            channelId?.let { listOf(channelId) },
            DeleteReminderRequest.DeleteType.INCLUSIVE
        )
        retrofitApi.deleteReminder(request)
    }

    suspend fun getLocalReminder(programId: String): Reminder? {
        return local.getReminder(programId)?.toReminder()
    }

    suspend fun saveLocalReminder(reminder: Reminder) {
        // Reminders whose isActual() is false are dropped without being stored.
        if (reminder.isActual()) {
            local.saveReminder(reminder.toReminderDB())
        }
    }

    suspend fun deleteReminder(
        contentType: Reminder.ContentType,
        contentId: String
    ) {
        val request = DeleteReminderRequest(
            listOf(contentType),
            listOf(contentId),
            null,
            null,
            null,
            DeleteReminderRequest.DeleteType.INCLUSIVE,
        )
        // The server delete runs first, so if it throws, the local row is left in place.
        retrofitApi.deleteReminder(request)
        // The local row is looked up by the same id that was sent as the content id.
        deleteLocalReminder(contentId)
    }

    private fun Reminder.toReminderDB() = ReminderDB(
        contentID,
        channelID,
        time,
    )

    /**
     * Paging values go to the server unchanged.
     */
    suspend fun searchReminders(offset: Int, count: Int): QueryReminderResult {
        val request = QueryReminderRequest(offset, count)
        return retrofitApi.queryReminder(request)
    }

    suspend fun selectPassedReminders(): List<ReminderDB> {
        return local.selectPassedReminders()
    }
}
