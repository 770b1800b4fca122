package ru.telvolin.mtstv.huawei.api.mgw.data.entity

import com.google.gson.annotations.SerializedName
import ru.telvolin.mtstv.huawei.api.mgw.domain.model.ShelfItemType

/**
 * One card of a shelf as the MGW backend sends it. Which fields are set depends on [type]: banners
 * carry the title logo, description and trailer asset, screensavers their facts and logo, channels
 * their number and logos.
 */
data class ShelfItemResponse(
    @SerializedName("id") val id: String? = null,
    @SerializedName("gid") val gid: String? = null,
    @SerializedName("type") val type: ShelfItemType? = null,
    @SerializedName("title") val title: String? = null,
    @SerializedName("imageUrl") val imageUrl: String? = null,
    @SerializedName("ageRestriction") val ageRestriction: String? = null,
    @SerializedName("link") val link: LinkResponse? = null,
    @SerializedName("partnerLogoUrl") val partnerLogoUrl: String? = null,
    @SerializedName("ratings") val ratings: RatingResponse? = null,
    @SerializedName("packages") val packages: List<String>? = null,
    @SerializedName("saleModels") val saleModels: List<String>? = null,
    @SerializedName("isPurchased") val isPurchased: Boolean? = null,
    @SerializedName("isFavorite") val isFavorite: Boolean? = null,
    @SerializedName("bookmark") val bookmarkResponse: BookmarkResponse? = null,
    @SerializedName("titleLogoUrl") val titleLogoUrl: String? = null,
    @SerializedName("shortDescription") val shortDescription: String? = null,
    @SerializedName("mediaAssetId") val mediaAssetId: String? = null,
    @SerializedName("screensaverLogoUrl") val screensaverLogoUrl: String? = null,
    @SerializedName("releaseYear") val releaseYear: Int? = null,
    @SerializedName("genres") val genres: List<String>? = null,
    @SerializedName("countries") val countries: List<String>? = null,
    @SerializedName("seasonsCount") val seasonsCount: Int? = null,
    @SerializedName("channelNumber") val channelNumber: Int? = null,
    @SerializedName("blackWhiteImageUrl") val blackWhiteImageUrl: String? = null,
    @SerializedName("vitrinaTvCfg") val vitrinaTvCfg: String? = null,
)
