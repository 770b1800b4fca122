/*
 * Request body naming one item by VODID and IDType and paging with count and offset. The two
 * Boolean flags go through BoolToStringSerializer, so their JSON form comes from that adapter.
 */
package ru.elsavo.huawei_api.z_huawei_temp.data.api.entity.request.vod

import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import ru.telvolin.mtstv.huawei.api.data.entity.vod.IdType
import ru.telvolin.mtstv.huawei.api.domain.model.NamedParameter
import ru.elsavo.huawei_api.data.api.BoolToStringSerializer

data class EpisodeOrSeasonRequest(
    @SerializedName("IDType") val idType: IdType? = IdType.INTERNAL_KEY,
    @SerializedName("VODID") val vodID: String,
    val count: Int,
    val offset: Int,
    val extensionFields: List<NamedParameter>? = null,
    @JsonAdapter(BoolToStringSerializer::class) val isFilter: Boolean? = false,
    val isIncludeClipVOD: ReturnTrailersType? = ReturnTrailersType.VOD_PROGRAMS,
    @JsonAdapter(BoolToStringSerializer::class) val isSubscriberedOnSeries: Boolean? = false,
) {
    /**
     * Gson writes these constants as the strings 0, 1 and 2 from SerializedName, so reordering
     * them leaves the JSON unchanged.
     */
    enum class ReturnTrailersType {
        @SerializedName("0") VOD_PROGRAMS,
        @SerializedName("1") TRAILERS,
        @SerializedName("2") VOD_PROGRAMS_AND_TRAILERS
    }
}
