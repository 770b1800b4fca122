/*
 * Maps VOD type codes, sent as strings "-1" through "3", to enum constants through Gson serialized
 * names.
 */
package ru.telvolin.mtstv.huawei.api.data.entity.base

import com.google.gson.annotations.SerializedName

enum class VodType {
    @SerializedName("-1")
    PROMO,

    @SerializedName("0")
    NON_TV_SERIES,

    @SerializedName("1")
    COMMON_SERIES,

    @SerializedName("2")
    SEASON_SERIES,

    @SerializedName("3")
    SEASON
}
