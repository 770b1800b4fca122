package ru.telvolin.mtstv.huawei.api.data.entity.base

import com.google.gson.annotations.SerializedName

/** A programme of the platform's TV guide; times are epoch milliseconds. */
data class Playbill(
    @SerializedName("ID") val id: String?,
    @SerializedName("name") val name: String?,
    @SerializedName("introduce") val introduce: String?,
    @SerializedName("startTime") val startTime: Long?,
    @SerializedName("endTime") val endTime: Long?,
    @SerializedName("channel") val channel: Channel?,
    @SerializedName("reminder") val reminder: Reminder?,
) {
    /** The channel the programme runs on. */
    data class Channel(
        @SerializedName("ID") val id: String?,
        @SerializedName("name") val name: String?,
    )

    /** The reminder the user set on the programme. */
    data class Reminder(
        @SerializedName("reminderTime") val reminderTime: Long?,
    )
}
