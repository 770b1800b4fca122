/*
 * Gson models for the seasons and episodes of a series, plus the body sent to set a user rating.
 * SeasonListResponse pages SeasonResponse entries. Each season may carry a first batch of
 * episodes, and EpisodeListResponse pages the rest. Comparing total with the size of items tells
 * whether more remain: a total of 5 with 2 items leaves 3 to fetch. Episodes reuse
 * SkippingFragmentResponse and TrailerResponse from the card models. SetUserRatingRequest is the
 * only class with non-null fields and no defaults, so it must be built with both values and always
 * serialises both keys.
 */
package ru.telvolin.mgw_content_impl.models

import com.google.gson.annotations.SerializedName

/** A page of the seasons of a series; total counts all of them. */
data class SeasonListResponse(
    @SerializedName("total") val total: Int? = null,
    @SerializedName("items") val items: List<SeasonResponse>? = null,
)

/** One season; episodes may hold only the first page of episodeCount. */
data class SeasonResponse(
    @SerializedName("gid") val gid: String? = null,
    @SerializedName("hid") val hid: String? = null,
    @SerializedName("title") val title: String? = null,
    @SerializedName("description") val description: String? = null,
    @SerializedName("imageUrl") val imageUrl: String? = null,
    @SerializedName("isNewSeason") val isNewSeason: Boolean? = null,
    @SerializedName("seasonNumber") val seasonNumber: Int? = null,
    @SerializedName("episodeCount") val episodeCount: Int? = null,
    @SerializedName("episodes") val episodes: List<EpisodeResponse>? = null,
    @SerializedName("boughtStatus") val boughtStatus: String? = null,
    @SerializedName("saleModels") val saleModels: List<String>? = null,
    @SerializedName("productButtonName") val productButtonName: String? = null,
    @SerializedName("adsUrl") val adsUrl: String? = null,
    @SerializedName("kinostory") val kinostory: EpisodeResponse? = null,
)

/** A page of the episodes of a season. */
data class EpisodeListResponse(
    @SerializedName("total") val total: Int? = null,
    @SerializedName("items") val items: List<EpisodeResponse>? = null,
)

/** An episode, or the kinostory of a season (then chapters are filled). */
data class EpisodeResponse(
    @SerializedName("gid") val gid: String? = null,
    @SerializedName("hid") val hid: String? = null,
    @SerializedName("cid") val cid: String? = null,
    @SerializedName("title") val title: String? = null,
    @SerializedName("description") val description: String? = null,
    @SerializedName("episodeNumber") val episodeNumber: Int? = null,
    @SerializedName("seasonNumber") val seasonNumber: Int? = null,
    @SerializedName("seasonGid") val seasonGid: String? = null,
    @SerializedName("mediaId") val mediaId: String? = null,
    @SerializedName("duration") val duration: Long? = null,
    @SerializedName("isWatched") val isWatched: Boolean? = null,
    @SerializedName("isSoon") val isSoon: Boolean? = null,
    @SerializedName("isFree") val isFree: Boolean? = null,
    @SerializedName("availabilityWindow") val availabilityWindow: String? = null,
    @SerializedName("progress") val progress: Int? = null,
    @SerializedName("continueWatchingSecond") val continueWatchingSecond: Long? = null,
    @SerializedName("posterUrl") val posterUrl: String? = null,
    @SerializedName("hasSmoking") val hasSmoking: Boolean? = null,
    @SerializedName("isEncrypted") val isEncrypted: Boolean? = null,
    @SerializedName("adsUrl") val adsUrl: String? = null,
    @SerializedName("boughtStatus") val boughtStatus: String? = null,
    @SerializedName("skippingFragments") val skippingFragments: List<SkippingFragmentResponse>? = null,
    @SerializedName("chapters") val chapters: List<ChapterResponse>? = null,
    @SerializedName("trailers") val trailers: List<TrailerResponse>? = null,
)

/**
 * A chapter of a kinostory episode, bounded by startTime and endTime. Like the other response
 * fields, these are nullable, and nothing checks their order.
 */
data class ChapterResponse(
    @SerializedName("contentId") val contentId: String? = null,
    @SerializedName("startTime") val startTime: Long? = null,
    @SerializedName("endTime") val endTime: Long? = null,
)

/** Body of `api/vods/rating`: the user's score of a title. */
data class SetUserRatingRequest(
    @SerializedName("gid") val gid: String,
    @SerializedName("rating") val rating: Int,
)
