/*
 * Request body for deleting reminders, filtered by content, series and channel lists; every field
 * is nullable.
 */
package ru.telvolin.mtstv.huawei.api.data.entity.reminder

import com.google.gson.annotations.SerializedName
import ru.telvolin.mtstv.reminder.api.Reminder

data class DeleteReminderRequest(
    val contentTypes: List<Reminder.ContentType>?,
    val contentIDs: List<String>?,
    val seriesTypes: List<SeriesType>?,
    val seriesIds: List<String>?,
    val channelIds: List<String>?,
    val deleteType: DeleteType?
) {
    enum class SeriesType {
        SERIES,
        SEASON
    }

    /**
     * Gson writes INCLUSIVE as "0" and EXCLUSIVE as "1"; SeriesType values keep their names.
     */
    enum class DeleteType {
        @SerializedName("0") INCLUSIVE,
        @SerializedName("1") EXCLUSIVE
    }
}
