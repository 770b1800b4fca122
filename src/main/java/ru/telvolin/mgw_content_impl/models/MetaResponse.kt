/*
 * Gson response models for the card of a title: MetaResponse is the card itself, and the small
 * classes below hold the entries of its audio tracks, subtitles, persons, trailers, products and
 * skipping fragments. Every parameter has a default, so Kotlin gives each class a no-argument
 * constructor that Gson can use; a key missing from the JSON then leaves its field null. Callers
 * have to null-check every field, including every list. The ratings, seeMore and bookmark types
 * come from another package, and their shape is not set here.
 */
package ru.telvolin.mgw_content_impl.models

import com.google.gson.annotations.SerializedName
import ru.telvolin.mtstv.huawei.api.mgw.data.entity.BookmarkResponse
import ru.telvolin.mtstv.huawei.api.mgw.data.entity.RatingResponse
import ru.telvolin.mtstv.huawei.api.mgw.data.entity.ShelfResponse

/**
 * The card of a movie or a series from `api/content/movies|series/{gid}`; the movie-only and the
 * series-only fields stay null for the other kind. Keys the server leaves out stay null.
 */
data class MetaResponse(
    @SerializedName("gid") val gid: String? = null,
    @SerializedName("hid") val hid: String? = null,
    @SerializedName("title") val title: String? = null,
    @SerializedName("description") val description: String? = null,
    @SerializedName("shortDescription") val shortDescription: String? = null,
    @SerializedName("titleImageUrl") val titleImageUrl: String? = null,
    @SerializedName("backgroundImageUrl") val backgroundImageUrl: String? = null,
    @SerializedName("partnerLogoUrl") val partnerLogoUrl: String? = null,
    @SerializedName("verticalImageUrl") val verticalImageUrl: String? = null,
    @SerializedName("releaseYear") val releaseYear: Int? = null,
    @SerializedName("genres") val genres: List<String>? = null,
    @SerializedName("countries") val countries: List<String>? = null,
    @SerializedName("contentProvider") val contentProvider: String? = null,
    @SerializedName("ageRestriction") val ageRestriction: String? = null,
    @SerializedName("hasSmoking") val hasSmoking: Boolean? = null,
    @SerializedName("isOriginals") val isOriginals: Boolean? = null,
    @SerializedName("ratings") val ratings: RatingResponse? = null,
    @SerializedName("userRating") val userRating: Int? = null,
    @SerializedName("isFavorite") val isFavorite: Boolean? = null,
    @SerializedName("audioTracks") val audioTracks: List<TrackResponse>? = null,
    @SerializedName("subtitles") val subtitles: List<TrackResponse>? = null,
    @SerializedName("persons") val persons: List<PersonResponse>? = null,
    @SerializedName("seeMore") val seeMore: ShelfResponse? = null,
    @SerializedName("trailers") val trailers: List<TrailerResponse>? = null,
    @SerializedName("saleModels") val saleModels: List<String>? = null,
    @SerializedName("productButtonName") val productButtonName: String? = null,
    @SerializedName("avodButtonName") val avodButtonName: String? = null,
    @SerializedName("selectedProduct") val selectedProduct: ProductResponse? = null,
    @SerializedName("products") val products: List<ProductResponse>? = null,
    @SerializedName("boughtStatus") val boughtStatus: String? = null,
    @SerializedName("adsUrl") val adsUrl: String? = null,
    @SerializedName("bookmark") val bookmark: BookmarkResponse? = null,
    @SerializedName("bookmarkTime") val bookmarkTime: Long? = null,
    // movie
    @SerializedName("mediaId") val mediaId: String? = null,
    @SerializedName("mediaAssetId") val mediaAssetId: String? = null,
    @SerializedName("cid") val cid: String? = null,
    @SerializedName("isEncrypted") val isEncrypted: Boolean? = null,
    @SerializedName("duration") val duration: Long? = null,
    @SerializedName("qualities") val qualities: List<String>? = null,
    @SerializedName("isSurroundSound") val isSurroundSound: Boolean? = null,
    @SerializedName("allowedDownload") val allowedDownload: Boolean? = null,
    @SerializedName("skippingFragments") val skippingFragments: List<SkippingFragmentResponse>? = null,
    // series
    @SerializedName("seasonsCount") val seasonsCount: Int? = null,
)

/**
 * One entry of the card's audioTracks or subtitles lists. Both keys are copied as the server sends
 * them, and nothing checks the code value.
 */
data class TrackResponse(
    @SerializedName("name") val name: String? = null,
    @SerializedName("code") val code: String? = null,
)

/**
 * One entry of the card's persons list. Role is a free string with no mapping to fixed values, so
 * a role this code does not know passes through unchanged.
 */
data class PersonResponse(
    @SerializedName("hid") val hid: String? = null,
    @SerializedName("name") val name: String? = null,
    @SerializedName("avatarUrl") val avatarUrl: String? = null,
    @SerializedName("role") val role: String? = null,
)

/**
 * A trailer, used by both MetaResponse.trailers and EpisodeResponse.trailers. Because isDefault is
 * nullable, a missing flag stays null and is not the same as false. Choosing which trailer is the
 * default is left to the caller.
 */
data class TrailerResponse(
    @SerializedName("title") val title: String? = null,
    @SerializedName("vodId") val vodId: String? = null,
    @SerializedName("mediaId") val mediaId: String? = null,
    @SerializedName("cid") val cid: String? = null,
    @SerializedName("duration") val duration: Long? = null,
    @SerializedName("imageUrl") val imageUrl: String? = null,
    @SerializedName("isDefault") val isDefault: Boolean? = null,
    @SerializedName("contentProvider") val contentProvider: String? = null,
)

/**
 * Used both for the card's selectedProduct and for each entry of products. Nothing here ties
 * selectedProduct to a member of that list.
 */
data class ProductResponse(
    @SerializedName("id") val id: String? = null,
    @SerializedName("name") val name: String? = null,
    @SerializedName("imageUrl") val imageUrl: String? = null,
)

/**
 * A fragment of playback to skip, shared by movie cards and episodes. Nothing checks that
 * startTime comes before endTime, and type is an unmapped string.
 */
data class SkippingFragmentResponse(
    @SerializedName("startTime") val startTime: Long? = null,
    @SerializedName("endTime") val endTime: Long? = null,
    @SerializedName("type") val type: String? = null,
)
