package ru.telvolin.music.network.response

import com.google.gson.annotations.SerializedName

/** The ringback-tone service's answer to a purchase; no caller reads more than that it came. */
class GoodokResponse(@SerializedName("result") val result: String?)
