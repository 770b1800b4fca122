package ru.elsavo.huawei_api.z_huawei_temp.data.api.entity.response.vod

import com.google.gson.annotations.SerializedName
import ru.telvolin.mtstv.huawei.api.data.entity.BaseHuaweiResponse
import ru.telvolin.mtstv.huawei.api.data.entity.base.Vod

/**
 * Answer to VSP/V3/QueryEpisodeList: the children of a series (its seasons) or of a season (its
 * episodes), each with its number, and their total.
 */
class EpisodeOrSeasonResponse(
    @SerializedName("total") val total: Int = 0,
    @SerializedName("episodes") val episodes: List<EpisodeOrSeason> = emptyList(),
) : BaseHuaweiResponse() {

    /** A season or an episode and its number in its parent ([sitcomNO]). */
    data class EpisodeOrSeason(
        @SerializedName("VOD") val vod: Vod,
        @SerializedName("sitcomNO") val sitcomNO: Int = 0,
    )
}
