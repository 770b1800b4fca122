/*
 * Base model of a content reminder. Subclasses supply the content type and trigger time, and the
 * base class decides whether the reminder is still actual.
 */
package ru.telvolin.mtstv.reminder.api

import com.google.gson.annotations.SerializedName
import kotlin.time.DurationUnit
import kotlin.time.toDuration

abstract class Reminder(
    val contentID: String,
    val seriesID: String?,
    val reminderType: ReminderType?,
    var channelID: String?,
) {

    abstract val contentType: ContentType
    abstract val time: Long

    /**
     * A reminder stays actual until five minutes after its time. For example, with time 1,000,000
     * ms it is actual while the current time is below 1,300,000 ms.
     */
    fun isActual() = time + 5.toDuration(DurationUnit.MINUTES).inWholeMilliseconds > System.currentTimeMillis()

    enum class ContentType { PROGRAM, VOD }
    enum class ReminderType {
        /**
         * Gson reads and writes these values as the strings "0", "1" and "2".
         */
        @SerializedName("0")
        COMMON,

        @SerializedName("1")
        TV_SERIES,

        @SerializedName("2")
        SEASON
    }


    class ProgramReminder(
        contentID: String,
        seriesID: String? = null,
        reminderType: ReminderType? = null,
        channelID: String? = null,
        val reminderTime: Long? = null,
    ) : Reminder(
        contentID,
        seriesID,
        reminderType,
        channelID
    ) {
        override val contentType: ContentType = ContentType.PROGRAM
        /**
         * A missing reminderTime becomes 0, so isActual is false for such reminders.
         */
        override val time: Long get() = reminderTime ?: 0L
    }

    /**
     * Final, so subclasses cannot change it. The output leaves out time.
     */
    final override fun toString(): String {
        return "Reminder(contentID='$contentID', seriesID=$seriesID, reminderType=$reminderType, channelID=$channelID, contentType=$contentType)"
    }

    companion object
}
