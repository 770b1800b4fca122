package ru.telvolin.mtstv.huawei.api.data.entity

import com.google.gson.annotations.SerializedName

/** How a product of the IPTV backend is sold: a one-off purchase or a subscription. */
enum class ProductType {
    @SerializedName("0")
    SUBSCRIBE,

    @SerializedName("1")
    BUY,
}
