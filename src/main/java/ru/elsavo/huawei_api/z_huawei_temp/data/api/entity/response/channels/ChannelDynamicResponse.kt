package ru.elsavo.huawei_api.z_huawei_temp.data.api.entity.response.channels

import com.google.gson.annotations.SerializedName
import ru.telvolin.mtstv.huawei.api.data.entity.BaseHuaweiResponse
import ru.telvolin.mtstv.huawei.api.data.entity.channels.dynamics.ChannelDynamicPropsApiModel

/** Answer to VSP/V3/QueryAllChannelDynamicProperties: channel numbers and rights of every channel. */
class ChannelDynamicResponse(
    @SerializedName("channelDynamaicProp") val channelDynamicProperties: List<ChannelDynamicPropsApiModel> = emptyList(),
    @SerializedName("total") val total: String? = null,
) : BaseHuaweiResponse()
