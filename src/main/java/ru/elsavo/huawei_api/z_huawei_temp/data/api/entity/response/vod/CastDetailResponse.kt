package ru.elsavo.huawei_api.z_huawei_temp.data.api.entity.response.vod

import com.google.gson.annotations.SerializedName
import ru.telvolin.mtstv.huawei.api.data.entity.BaseHuaweiResponse
import ru.telvolin.mtstv.huawei.api.data.entity.base.Picture

/** Answer to VSP/V3/QueryCastDetail: the cast members asked for; ids the platform does not know are left out. */
class CastDetailResponse(
    @SerializedName("castDetails") val castDetails: List<CastDetail>? = null,
) : BaseHuaweiResponse()

/** A cast member's card: id, name and pictures. */
data class CastDetail(
    val castID: String?,
    val castName: String?,
    val picture: Picture?,
)
