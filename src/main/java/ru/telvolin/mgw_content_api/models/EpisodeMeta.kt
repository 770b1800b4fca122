package ru.telvolin.mgw_content_api.models

/**
 * One episode of a season, as MGW gives it; the fields mean the same as in [KinostoryMeta], plus
 * the episode number and what the user owns of it.
 */
data class EpisodeMeta(
    val gid: String,
    val hid: String,
    val cid: String,
    val title: String,
    val description: String,
    val episodeNumber: Int,
    val seasonNumber: Int,
    val seasonGid: String,
    val mediaId: String,
    val duration: Long,
    val isWatched: Boolean,
    val isSoon: Boolean,
    val isFree: Boolean,
    val availabilityWindow: String?,
    val progress: Int,
    val continueWatchingSecond: Long,
    val posterUrl: String,
    val hasSmoking: Boolean,
    val isEncrypted: Boolean,
    val adsUrl: String?,
    val boughtStatus: ContentMeta.BoughtStatus,
    val skippingFragments: List<SkippingFragment>?,
    val trailers: List<TrailerData> = emptyList(),
)
