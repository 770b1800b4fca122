/*
 * Gson model of call metadata: host name, request id and execution duration, each read as a string
 * from hyphenated JSON keys.
 */
package ru.telvolin.music.network.response.gson

import com.google.gson.annotations.SerializedName

import ru.telvolin.music.data.parser.jsonParsers.JsonConstants

data class InvocationInfo(
    @SerializedName("hostname")
    val hostname: String,
    @SerializedName("req-id")
    val reqId: String,
    @SerializedName("exec-duration-millis")
    val execDurationMillis: String
) :
    JsonConstants
