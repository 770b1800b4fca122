package ru.elsavo.huawei_api.z_huawei_temp.data.api.entity.response.channels

import com.google.gson.annotations.SerializedName
import ru.telvolin.mtstv.huawei.api.data.entity.BaseHuaweiResponse
import ru.telvolin.mtstv.huawei.api.data.entity.channels.statics.ChannelStaticPropsApiModel

/** Answer to VSP/V3/QueryAllChannel and QueryChannelListBySubject: the channels' static properties. */
class ChannelStaticResponse(
    @SerializedName("channels") val channels: List<ChannelStaticPropsApiModel> = emptyList(),
    @SerializedName("total") val total: String? = null,
) : BaseHuaweiResponse()
