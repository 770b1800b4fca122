/*
 * Immutable screensaver entry: image URLs, description, parental-control rating, an optional
 * original logo URL and nested metadata.
 */
package ru.telvolin.mtstv.screensaver.impl.entity

import ru.telvolin.mtstv.huawei.api.data.entity.ParentControlRating

data class Screensaver(
    val id: String,
    val imageUrl: String,
    val titleImageUrl: String,
    val description: String,
    val meta: MetaInfo,
    val rating: ParentControlRating,
    val originalLogoUrl: String?,
) {

    /**
     * Release year and episode count are nullable; genre and countries are plain strings.
     */
    data class MetaInfo(
        val release: Int?,
        val genre: String,
        val countries: String,
        val episodeCount: Int?,
    )
}
