package ru.telvolin.mtstv.huawei.api.data.entity

import com.google.gson.annotations.SerializedName

/** Answer to a channel play report: the session key later reports of that play carry. */
class ReportChannelResponse(
    @SerializedName("sessionKey") val sessionKey: String? = null,
) : BaseHuaweiResponse()
