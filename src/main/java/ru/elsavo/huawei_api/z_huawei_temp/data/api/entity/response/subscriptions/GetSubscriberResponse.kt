package ru.elsavo.huawei_api.z_huawei_temp.data.api.entity.response.subscriptions

import com.google.gson.annotations.SerializedName
import ru.telvolin.mtstv.huawei.api.data.entity.BaseHuaweiResponse

/** Answer to VSP/V3/QuerySubscriber. */
class GetSubscriberResponse(
    @SerializedName("subscriber") val subscriber: SubscriberImpl? = null,
) : BaseHuaweiResponse()
