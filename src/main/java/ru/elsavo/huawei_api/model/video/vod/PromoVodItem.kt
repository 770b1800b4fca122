/*
 * Immutable value holder for one promoted video item, with its texts, image URLs, flags,
 * production date and rating.
 */
package ru.elsavo.huawei_api.model.video.vod

import java.util.Date

/**
 * Equality and copy come from the data class; only episodeCount and genres may be omitted when
 * constructing.
 */
data class PromoVodItem(
    val id: String,
    val code: String?,
    val title: String,
    val description: String,
    val promotedVODGid: String,
    val trailerRowBackgroundUrl: String?,
    val trailerRowCardImageUrl: String?,
    val bannerTitleImageUrl: String?,
    val screensaverImageUrl: String?,
    val titleImageUrl: String?,
    val isOriginal: Boolean,
    val isKinostories: Boolean,
    val produceDate: Date?,
    val episodeCount: String? = null,
    val genres: List<String> = emptyList(),
    val ratingId: String,
)
