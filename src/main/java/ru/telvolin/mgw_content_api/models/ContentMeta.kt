/*
 * Holds the metadata for one content item as an immutable data class: texts, images, tracks,
 * people, trailers, sale offers and purchase state, plus nested types for ratings, products and
 * the sale, provider and purchase values.
 */
package ru.telvolin.mgw_content_api.models

import ru.telvolin.mtstv.huawei.api.domain.model.Shelf

/**
 * Data-class equality and copy cover every field, lists included, so instances differ if any one
 * list differs.
 */
data class ContentMeta(
    val gid: String,
    val hid: String,
    val title: String,
    val description: String,
    val shortDescription: String,
    val titleImageUrl: String,
    val backgroundImageUrl: String,
    val partnerLogoUrl: String,
    val verticalImageUrl: String,
    val releaseYear: Int?,
    val genres: List<String>,
    val countries: List<String>,
    val contentProvider: ContentProvider,
    val ageRestriction: String,
    val hasSmoking: Boolean,
    val isOriginals: Boolean,
    val rating: Rating,
    val userRating: Int?,
    val isFavorite: Boolean,
    val audioTracks: List<AudioTrack>,
    val subtitleTracks: List<SubtitleTrack>,
    val persons: List<ContentPerson>,
    val seeMore: Shelf?,
    val trailers: List<TrailerData>,
    val saleModels: List<SaleModel>,
    val productButtonName: String?,
    val avodButtonName: String?,
    val selectedProduct: Product?,
    val productList: List<Product>,
    val boughtStatus: BoughtStatus,
    val adsUrl: String?,
    val bookmark: Bookmark?,
) {

    /**
     * Every score defaults to null, so Rating() is valid with no scores at all.
     */
    data class Rating(
        val imdb: Double? = null,
        val kinopoisk: Double? = null,
        val mts: Double? = null
    )

    data class Product(
        val id: String,
        val name: String,
        val imageUrl: String
    )

    enum class SaleModel {
        FVOD, AVOD, TVOD, SVOD, BVOD, EST
    }

    enum class ContentProvider{
        Kion, Ivi, Amediateka, Start, Mts
    }
    /**
     * Unlike saleModels, which is a list, boughtStatus holds exactly one of these values.
     */
    enum class BoughtStatus{
        Purchased,
        Unpurchased,
        PartiallyPurchased,
        Blocked,
        Avod,
        Free,
        Fvod
    }
}
