package ru.telvolin.mtstv.huawei.api.data.entity.base

import com.google.gson.annotations.SerializedName
import ru.telvolin.mtstv.huawei.api.data.entity.Product

/** The platform's answer whether content may be played: the product that allows it, or the products that would. */
data class AuthorizeResult(
    @SerializedName("productID") val productID: String? = null,
    @SerializedName("pricedProducts") val pricedProducts: List<Product>? = null,
) {
    /** A programme found for a channel. */
    data class Playbill(
        @SerializedName("ID") val id: String,
        @SerializedName("channelID") val channelId: String,
        @SerializedName("name") val name: String? = null,
    )
}
