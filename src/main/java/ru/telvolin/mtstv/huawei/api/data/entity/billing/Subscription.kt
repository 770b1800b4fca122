package ru.telvolin.mtstv.huawei.api.data.entity.billing

import com.google.gson.annotations.SerializedName

/** A subscription of the subscriber as the billing backend reports it. */
data class Subscription(
    @SerializedName("id") val id: String = "",
    @SerializedName("productId") val productId: String = "",
    @SerializedName("programId") val programId: String? = null,
    @SerializedName("subjectId") val subjectId: String? = null,
    @SerializedName("name") val name: String? = null,
    @SerializedName("status") val status: Status? = null,
    @SerializedName("paymentSystem") val paymentSystem: PaymentSystem? = null,
    @SerializedName("sourceApp") val sourceApp: SourceApp? = null,
    @SerializedName("startTime") val startTime: String? = null,
    @SerializedName("endTime") val endTime: String? = null,
    @SerializedName("prolongationDate") val prolongationDate: String? = null,
    @SerializedName("cancelable") val cancelable: Boolean? = null,
    @SerializedName("tariffForming") val tariffForming: Boolean = false,
    @SerializedName("retailer") val retailer: Boolean = false,
    @SerializedName("isBlocked") val isBlocked: Boolean = false,
    @SerializedName("paymentId") val paymentId: String? = null,
    @SerializedName("premiumStatus") val premiumStatus: PremiumStatus? = null,
) {
    /** Activation of the premium that [subscriptionId] grants ("ACTIVATING", "ACTIVATED", ...). */
    data class PremiumStatus(
        @SerializedName("subscriptionId") val subscriptionId: String? = null,
        @SerializedName("status") val status: String? = null,
    )

    enum class Status { ACTIVATED, SUSPENDED, DEACTIVATED }

    /** Billing system that charges the subscription; decides how it can be cancelled. */
    enum class PaymentSystem { NONE, FORIS, FORIS_ONLINE, AMETIST, VPS, MTS_MONEY, IN_APP_GOOGLE, IN_APP_APPLE }

    /** Application the subscription was bought in. */
    enum class SourceApp { TV, MOBILE, WEB }
}

/** Order to subscribe to [offerId] for [price] kopecks. */
data class CreateableSubscription(
    val offerId: String,
    val price: Int,
    val programId: String?,
    val userId: String?,
    val deviceId: String?,
    val promocode: String?,
)
