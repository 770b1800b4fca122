package ru.elsavo.huawei_api.z_huawei_temp.data.api.entity.request.vod

import com.google.gson.annotations.SerializedName

/**
 * Body of VSP/V3/PlayVOD (play authorization of one media file of a VOD) and of
 * VSP/V3/PlayVODHeartbeat (keeps that play session alive). [isReturnProduct] "1" asks for the
 * products that sell the VOD when it is not bought.
 */
data class PlayVodRequest(
    @SerializedName("VODID") val vodId: String,
    @SerializedName("mediaID") val mediaId: String,
    @SerializedName("isReturnProduct") val isReturnProduct: String? = null,
)
