package ru.telvolin.mtstv.huawei.api.data.entity.billing

import com.google.gson.annotations.SerializedName

/** A TV House product the subscriber can buy, with the running subscription to it and its partner bonuses. */
data class AvailableProduct(
    @SerializedName("productId") val productId: String,
    @SerializedName("currentSubscription") val currentSubscription: Subscription? = null,
    @SerializedName("bonuses") val bonuses: List<SubscriptionBonus>? = null,
)
