package ru.elsavo.huawei_api.z_huawei_temp.data.api.entity.response.search

import com.google.gson.annotations.SerializedName
import ru.telvolin.mtstv.huawei.api.data.entity.BaseHuaweiResponse
import ru.telvolin.mtstv.huawei.api.data.entity.base.AuthorizeResult
import ru.telvolin.mtstv.huawei.api.data.entity.base.Vod

/** Answer to VSP/V3/SearchContent: each found item holds one of a VOD, a channel or a programme. */
class SearchResponse(
    @SerializedName("contents") val contents: List<Content>? = null,
    @SerializedName("total") val total: String? = null,
) : BaseHuaweiResponse() {

    data class Content(
        @SerializedName("VOD") val vod: Vod? = null,
        @SerializedName("channel") val channel: Channel? = null,
        @SerializedName("playbill") val playbill: AuthorizeResult.Playbill? = null,
    )

    data class Channel(
        @SerializedName("ID") val id: String,
        @SerializedName("name") val name: String,
        @SerializedName("channelNO") val channelNO: Int,
    )
}

/** Answer to VSP/V3/SuggestKeyword: the suggested search words. */
class SuggestKeywordsResponse(
    @SerializedName("suggests") val suggests: List<String>? = null,
) : BaseHuaweiResponse()
