/*
 * Product is the Gson model of one platform product. Each field names the platform's JSON key, and
 * several keys differ from the Kotlin name (ID, isEST, GSTRatio). price stays a string as
 * received, so callers parse it before doing arithmetic. Most flags are nullable Booleans, so null
 * means the platform sent no value, which is not the same as false. A video-quality restriction is
 * reached as productRestriction.definition.values.
 */
package ru.telvolin.mtstv.huawei.api.data.entity

import com.google.gson.annotations.SerializedName
import ru.telvolin.mtstv.huawei.api.data.entity.base.PictureForUI
import ru.telvolin.mtstv.huawei.api.domain.model.NamedParameter

/** A product (price plan) of the platform: [price] in kopeikas as the platform sends it. */
data class Product(
    @SerializedName("ID") val id: String,
    @SerializedName("name") val name: String,
    @SerializedName("introduce") val introduce: String? = null,
    @SerializedName("price") val price: String = "0",
    @SerializedName("productType") val productType: ProductType,
    @SerializedName("isSubscribed") val isSubscribed: Boolean = false,
    @SerializedName("picture") val picture: PictureForUI? = null,
    @SerializedName("isEST") val isEst: Boolean? = null,
    @SerializedName("periodLength") val periodLength: Int? = null,
    @SerializedName("chargeMode") val chargeMode: ChargeMode? = null,
    @SerializedName("rentPeriod") val rentPeriod: Int? = null,
    @SerializedName("customFields") val customFields: List<NamedParameter>? = null,
    @SerializedName("productRestriction") val productRestriction: ProductRestriction? = null,
    @SerializedName("isAutoExtend") val isAutoExtend: Boolean? = null,
    @SerializedName("GSTRatio") val gstRatio: String? = null,
    @SerializedName("isOnlinePurchase") val isOnlinePurchase: Boolean? = null,
    @SerializedName("isMain") val isMain: Boolean? = null,
    @SerializedName("isShareForAccount") val isShareForAccount: Boolean? = null,
    @SerializedName("isAlacarte") val isAlacarte: Boolean? = null,
    @SerializedName("startTime") val startTime: Long? = null,
    @SerializedName("endTime") val endTime: Long? = null,
) {
    /** What the product is limited to; [definition] lists the video qualities ("SD", "FHD", "UHD"). */
    data class ProductRestriction(@SerializedName("definition") val definition: Definition? = null)

    /**
     * The quality labels sit in a values key under definition, matching the platform's nesting. A
     * null list means no definition restriction was sent.
     */
    data class Definition(@SerializedName("values") val values: List<String>? = null)
}
