/*
 * Enumerates tracking event kinds; Gson reads and writes each constant as the snake_case string in
 * its annotation.
 */
package ru.telvolin.mtstv.mgw_orwell_api.model

import com.google.gson.annotations.SerializedName

enum class EventType {
    @SerializedName("first_play_or_ad")
    FIRST_PLAY_OR_AD,

    @SerializedName("content_end")
    CONTENT_END,

    @SerializedName("heartbeat")
    HEARTBEAT,

    @SerializedName("error")
    ERROR,

    @SerializedName("pause_end")
    PAUSE_END,

    @SerializedName("heartbeat_tns")
    HEARTBEAT_TNS
}
