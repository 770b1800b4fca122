package ru.telvolin.feature_purchases_api.select_product.models

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** The content a purchase is for (a film, a series or one of its seasons), shown on the purchase screens. */
@Parcelize
data class ProductDetails(
    val productSeasonId: String? = null,
    val productName: String? = null,
    val productTitle: String? = null,
    val description: String? = null,
    val productPoster: String? = null,
    val productEpisodeMediaId: String? = null,
    val code: String? = null,
    val vodId: String? = null,
) : Parcelable {
    /** The name shown for the content on the purchase screens. */
    val contentName: String get() = productName ?: productTitle.orEmpty()

    /** The VOD id of the content. */
    val id: String? get() = vodId

    val originalVodId: String? get() = vodId

    val mediaId: String? get() = productEpisodeMediaId
}
