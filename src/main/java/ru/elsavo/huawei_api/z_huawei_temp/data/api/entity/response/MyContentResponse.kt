package ru.elsavo.huawei_api.z_huawei_temp.data.api.entity.response

import com.google.gson.annotations.SerializedName
import ru.telvolin.mtstv.huawei.api.data.entity.BaseHuaweiResponse
import ru.telvolin.mtstv.huawei.api.data.entity.base.Vod

/** Answer to VSP/V3/QueryMyContent: the subscriber's bought contents, each with its access period. */
class MyContentResponse(
    @SerializedName("contents") val contents: List<Content>? = null,
    @SerializedName("total") val total: String? = null,
) : BaseHuaweiResponse() {

    /** One bought content; [serStartTime] and [serEndTime] bound its access (epoch ms). */
    data class Content(
        @SerializedName("content") val content: Item? = null,
        @SerializedName("serStartTime") val serStartTime: Long? = null,
        @SerializedName("serEndTime") val serEndTime: Long? = null,
    )

    data class Item(
        @SerializedName("VOD") val vod: Vod? = null,
    )
}
