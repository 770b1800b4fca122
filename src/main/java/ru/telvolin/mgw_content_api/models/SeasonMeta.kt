/*
 * An immutable record for one season: its ids, texts and number, its episodes, purchase status,
 * sale models and button name, plus an ads URL and kinostory that may be absent.
 */
package ru.telvolin.mgw_content_api.models

/**
 * Nothing ties episodeCount to episodes.size; each is stored as given.
 */
data class SeasonMeta(
    val gid: String,
    val hid: String,
    val title: String,
    val description: String,
    val imageUrl: String,
    val isNewSeason: Boolean,
    val seasonNumber: Int,
    val episodeCount: Int,
    val episodes: List<EpisodeMeta>,
    val boughtStatus: ContentMeta.BoughtStatus,
    val saleModels: List<ContentMeta.SaleModel>,
    val productButtonName: String,
    val adsUrl: String?,
    val kinostory: KinostoryMeta?,
)
