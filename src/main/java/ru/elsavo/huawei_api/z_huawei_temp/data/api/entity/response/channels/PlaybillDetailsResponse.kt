/*
 * Gson model of the programme detail answer. Every field is nullable and defaults to null, so a
 * key the server leaves out stays null, and readers must check each one. The detail reuses the
 * shared genre, rating, picture, parameter and channel-detail types and adds its own country type.
 */
package ru.elsavo.huawei_api.z_huawei_temp.data.api.entity.response.channels

import com.google.gson.annotations.SerializedName
import ru.telvolin.mtstv.huawei.api.data.entity.BaseHuaweiResponse
import ru.telvolin.mtstv.huawei.api.data.entity.base.PictureForUI
import ru.telvolin.mtstv.huawei.api.data.entity.channels.Genre
import ru.telvolin.mtstv.huawei.api.data.entity.channels.PlaybillsResponse
import ru.telvolin.mtstv.huawei.api.data.entity.channels.Rating
import ru.telvolin.mtstv.huawei.api.domain.model.NamedParameter

/** Answer to VSP/V3/GetPlaybillDetail. */
class PlaybillDetailsResponse(
    @SerializedName("playbillDetail") val playbillDetail: PlaybillDetail? = null,
) : BaseHuaweiResponse() {

    /**
     * [startTime] and [endTime] arrive as numbers, while [produceDate] and [year] stay the strings
     * the server sent. The JSON key CUTVStatus fills [cutvStatus] with the programme's catch-up
     * status string, as sent.
     */
    data class PlaybillDetail(
        @SerializedName("ID") val id: String? = null,
        @SerializedName("name") val name: String? = null,
        @SerializedName("introduce") val introduce: String? = null,
        @SerializedName("startTime") val startTime: Long? = null,
        @SerializedName("endTime") val endTime: Long? = null,
        @SerializedName("genres") val genres: List<Genre>? = null,
        @SerializedName("countries") val countries: List<Country>? = null,
        @SerializedName("produceDate") val produceDate: String? = null,
        @SerializedName("year") val year: String? = null,
        @SerializedName("rating") val rating: Rating? = null,
        @SerializedName("picture") val picture: PictureForUI? = null,
        @SerializedName("channelDetail") val channelDetail: PlaybillsResponse.ChannelDetail? = null,
        @SerializedName("CUTVStatus") val cutvStatus: String? = null,
        @SerializedName("customFields") val customFields: List<NamedParameter>? = null,
    )

    /**
     * A production country of the programme, with its ID, name and short name, all optional.
     */
    data class Country(
        @SerializedName("ID") val id: String? = null,
        @SerializedName("name") val name: String? = null,
        @SerializedName("shortName") val shortName: String? = null,
    )
}
