/*
 * Describes where a link points, as parsed from JSON: a LinkType plus whichever content, channel,
 * shelf, subscription, product, promo or URL identifiers that target uses. Every field is nullable
 * and defaults to null, so a payload with only some keys still parses.
 */
package ru.telvolin.mtstv.huawei.api.mgw.data.entity

import com.google.gson.annotations.SerializedName
import ru.telvolin.mtstv.huawei.api.mgw.domain.model.LinkType

/**
 * Because every parameter has a default, Kotlin adds a no-argument constructor, so keys missing
 * from the JSON keep their null defaults; note that deepLink reads the key "deeplink".
 */
data class LinkResponse(
    @SerializedName("linkType")
    val linkType: LinkType? = null,
    @SerializedName("movieContentId")
    val movieContentId: String? = null,
    @SerializedName("seriesContentId")
    val seriesContentId: String? = null,
    @SerializedName("channelId")
    val channelId: String? = null,
    @SerializedName("programId")
    val programId: String? = null,
    @SerializedName("episodeContentId")
    val episodeContentId: String? = null,
    @SerializedName("seasonContentId")
    val seasonContentId: String? = null,
    @SerializedName("url")
    val url: String? = null,
    @SerializedName("castId")
    val castId: String? = null,
    @SerializedName("vodShelfId")
    val vodShelfId: String? = null,
    @SerializedName("tvShelfId")
    val tvShelfId: String? = null,
    @SerializedName("subscriptionId")
    val subscriptionId: String? = null,
    @SerializedName("productId")
    val productId: String? = null,
    @SerializedName("promoCode")
    val promoCode: String? = null,
    @SerializedName("deeplink")
    val deepLink: String? = null,
    @SerializedName("subjectId")
    val subjectId: String? = null
)
