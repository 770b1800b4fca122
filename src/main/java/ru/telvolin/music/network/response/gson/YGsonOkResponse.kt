package ru.telvolin.music.network.response.gson

import com.google.gson.annotations.SerializedName

/** The service's plain acknowledgement: {"result": "ok"} when the call did what it asked. */
class YGsonOkResponse(@SerializedName("result") private val result: String?) {
    fun isOk(): Boolean = result == "ok"
}
