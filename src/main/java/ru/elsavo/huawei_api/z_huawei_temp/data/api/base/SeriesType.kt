/*
 * Gson reads the strings "0" and "1" as these two series kinds.
 */
package ru.elsavo.huawei_api.z_huawei_temp.data.api.base

import com.google.gson.annotations.SerializedName

enum class SeriesType {
    @SerializedName("0") COMMON_SERIES,
    @SerializedName("1") MOVIE_SERIES
}
