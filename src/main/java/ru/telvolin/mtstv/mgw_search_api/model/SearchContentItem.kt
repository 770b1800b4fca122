/*
 * Carries the fields of one search hit as an immutable value, covering channel details, start and
 * end times as strings, images, genres, access flags, ratings, sale models and a required link and
 * title.
 */
package ru.telvolin.mtstv.mgw_search_api.model

import ru.telvolin.mtstv.huawei.api.mgw.data.entity.LinkResponse
import ru.telvolin.mtstv.huawei.api.mgw.data.entity.RatingResponse
import ru.telvolin.mtstv.huawei.api.mgw.domain.model.ShelfItemType

/**
 * Only ageRestriction, link and title are non-null, so every construction must supply those three.
 * The Boolean flags are nullable, so null stays a separate state from false.
 */
data class SearchContentItem(
    val ageRestriction: String,
    val blackWhiteImageUrl: String?,
    val channelGid: String?,
    val channelLabelUrl: String?,
    val channelNumber: Int?,
    val channelName: String?,
    val description: String?,
    val genres: List<String>?,
    val isBlocked: Boolean?,
    val isEncrypted: Boolean?,
    val isFavorite: Boolean?,
    val isRestricted: Boolean?,
    val vitrinaTvCfg: String?,
    val posterUrls: List<String>?,
    val startTime: String?,
    val endTime: String?,
    val gid: String?,
    val id: String?,
    val imageUrl: String?,
    val isPurchased: Boolean?,
    val link: LinkResponse,
    val partnerLogoUrl: String?,
    val posterLabel: PosterLabel?,
    val ratings: RatingResponse?,
    val saleModels: List<String>?,
    val title: String,
    val type: ShelfItemType?
)
