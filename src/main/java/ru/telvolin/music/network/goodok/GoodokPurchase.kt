package ru.telvolin.music.network.goodok

import com.google.gson.annotations.SerializedName

/** A ringback-tone purchase: the melody to set on the phone number, as GoodokProvider sends it. */
class GoodokPurchase(
    @SerializedName("phoneNumber") val phoneNumber: String,
    @SerializedName("melodyCode") val melodyCode: String,
)
