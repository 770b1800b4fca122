package ru.telvolin.mtstv.huawei.api.data.entity.channels

import com.google.gson.annotations.SerializedName
import ru.telvolin.mtstv.huawei.api.data.entity.BaseHuaweiResponse

/** The backend's answer to a playbill query: the programs of each asked channel; [total] counts all the query matches. */
data class PlaybillsResponse(
    val channelPlaybills: List<ChannelPlaybill>?,
    val total: String = "0",
) : BaseHuaweiResponse() {

    /** One channel's programs of the asked time range ([playbillCount] is the channel's total). */
    data class ChannelPlaybill(
        val channelDetail: ChannelDetail?,
        val playbillCount: String?,
        val playbillLites: List<PlaybillLite>?,
        val nextPlaybillLites: List<PlaybillLite>? = null,
        val prePlaybillLites: List<PlaybillLite>? = null,
    )

    /** The channel a playbill belongs to. */
    data class ChannelDetail(
        @SerializedName("ID") val id: String?,
        val name: String? = null,
    )
}
