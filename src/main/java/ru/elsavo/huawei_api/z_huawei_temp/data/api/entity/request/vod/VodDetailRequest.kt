package ru.elsavo.huawei_api.z_huawei_temp.data.api.entity.request.vod

import com.google.gson.annotations.SerializedName

/** Body of VSP/V3/GetVODDetail: the VOD (film, series, season or episode) by its id. */
data class VodDetailRequest(
    @SerializedName("VODID") val vodId: String,
)
