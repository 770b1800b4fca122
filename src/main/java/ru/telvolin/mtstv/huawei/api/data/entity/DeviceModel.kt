/*
 * Names the device types the API knows, each with a JSON name for Gson and a separate value
 * string.
 */
package ru.telvolin.mtstv.huawei.api.data.entity

import com.google.gson.annotations.SerializedName

/**
 * Gson reads and writes these constants by their SerializedName, never by value; value serves
 * callers that need the string directly.
 */
enum class DeviceModel(val value: String) {
    @SerializedName("AndroidPhone")
    ANDROID_PHONE("AndroidPhone"),

    @SerializedName("iPhone")
    I_PHONE("iPhone"),

    @SerializedName("PC")
    PC("PC"),

    @SerializedName("PC_Widevine")
    PC_WIDEVINE("PC_Widevine"),

    @SerializedName("PC_PlayReady")
    PC_PLAY_READY("PC_PlayReady"),

    @SerializedName("SmartTV")
    SMART_TV("SmartTV"),

    @SerializedName("SmartTV_LG")
    SMART_TV_LG("SmartTV_LG"),

    @SerializedName("SmartTV_Samsung")
    SMART_TV_SAMSUNG("SMartTV_Samsung"),

    @SerializedName("iPad")
    I_PAD("iPad"),

    @SerializedName("ANDROIDTV_WIDEVINE_VMX")
    ANDROID_TV("ANDROIDTV_WIDEVINE_VMX"),

    @SerializedName("ANDROID_STB")
    ANDROID_STB("ANDROID_STB"),

    @SerializedName("LINUX_STB")
    LINUX_STB("LINUX_STB"),

    @SerializedName("AppleTV")
    APPLE_TV("AppleTV"),

    @SerializedName("AndroidPad")
    ANDROID_PAD("AndroidPad"),
}
