/*
 * Gson model of request metadata; hyphenated JSON keys map to camelCase properties through
 * SerializedName.
 */
package ru.telvolin.music.data.abouttracksmodels

import com.google.gson.annotations.SerializedName

data class InfoModel(
    @SerializedName("req-id")
    val reqId: String,
    @SerializedName("hostName")
    val hostName: String,
    @SerializedName("exec-duration-millis")
    val execDurationMillis: Int
)
