/*
 * Lists report actions that Gson reads and writes as the strings "0" to "3".
 */
package ru.telvolin.mtstv.huawei.api.data.entity

import com.google.gson.annotations.SerializedName

enum class ReportAction {
    @SerializedName("0")
    START,

    @SerializedName("1")
    EXIT,

    @SerializedName("2")
    CHANGE_CHANNEL,

    @SerializedName("3")
    SWITCH_LIVE_AND_TSTV
}
