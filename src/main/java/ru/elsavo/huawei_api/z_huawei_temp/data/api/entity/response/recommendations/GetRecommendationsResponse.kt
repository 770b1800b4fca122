package ru.elsavo.huawei_api.z_huawei_temp.data.api.entity.response.recommendations

import com.google.gson.annotations.SerializedName
import ru.telvolin.mtstv.huawei.api.data.entity.BaseHuaweiResponse
import ru.telvolin.mtstv.huawei.api.data.entity.base.Vod

/** Answer to the VSP recommendation query: groups of recommended contents, each with its VODs. */
class GetRecommendationsResponse(
    @SerializedName("recmContents") val recmContents: List<RecmContent>? = null,
) : BaseHuaweiResponse() {

    data class RecmContent(
        @SerializedName("recmVODs") val recmVODs: List<Vod>? = null,
    )
}
