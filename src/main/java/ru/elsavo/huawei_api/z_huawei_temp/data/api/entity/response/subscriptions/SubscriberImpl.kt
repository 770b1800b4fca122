/*
 * Gson fills the fields, and three of them are exposed through the Subscriber getters. The id is
 * read from either "ID" or "subscriberID". paymentConfig has no getter here.
 */
package ru.elsavo.huawei_api.z_huawei_temp.data.api.entity.response.subscriptions

import com.google.gson.annotations.SerializedName
import ru.telvolin.mtstv.huawei.api.data.entity.config.PaymentConfig
import ru.telvolin.mtstv.huawei.api.data.entity.subscriptions.Subscriber
import ru.telvolin.mtstv.huawei.api.domain.model.NamedParameter

/**
 * The subscriber account of the platform (VSP/V3/QuerySubscriber), sent back unchanged apart from
 * the custom fields by VSP/V3/ModifySubscriber.
 */
data class SubscriberImpl(
    @JvmField @SerializedName("ID", alternate = ["subscriberID"]) val subscriberId: String = "",
    @JvmField @SerializedName("customFields") val customFields: List<NamedParameter>? = null,
    @JvmField @SerializedName("firstLoginTime") val firstLoginTime: String? = null,
    @SerializedName("paymentConfig") val paymentConfig: PaymentConfig? = null,
) : Subscriber {
    override fun getSubscriberId(): String = subscriberId
    override fun getCustomFields(): List<NamedParameter>? = customFields
    override fun getFirstLoginTime(): String? = firstLoginTime
}
