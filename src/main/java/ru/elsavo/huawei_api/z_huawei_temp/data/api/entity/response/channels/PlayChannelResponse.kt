package ru.elsavo.huawei_api.z_huawei_temp.data.api.entity.response.channels

import com.google.gson.annotations.SerializedName
import ru.telvolin.mtstv.huawei.api.data.entity.BaseHuaweiResponse
import ru.telvolin.mtstv.huawei.api.data.entity.base.AuthorizeResult

/** Answer to VSP/V3/PlayChannel: the stream URL and, when the play is not allowed, the products to buy. */
class PlayChannelResponse(
    @SerializedName("playURL") val playURL: String? = null,
    @SerializedName("authorizeResult") val authorizeResult: AuthorizeResult? = null,
) : BaseHuaweiResponse()

/** Answer to VSP/V3/PlayChannelHeartbeat: whether the session is still valid. */
class PlayChannelHeartBeatResponse(
    @SerializedName("isValid") val isValid: String? = null,
) : BaseHuaweiResponse()
