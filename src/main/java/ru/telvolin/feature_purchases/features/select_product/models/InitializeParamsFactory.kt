/*
 * Maps a content type to the matching InitialParams subtype. Both the select-product and pay-by-QR
 * screen providers call it.
 */
package ru.telvolin.feature_purchases.features.select_product.models

import ru.telvolin.feature_purchases_api.ContentType
import ru.telvolin.feature_purchases_api.select_product.models.ProductDetails

/** The screen params for content of [contentType]; content without a type is bought as a subscription. */
fun createInitializeParams(
    contentType: ContentType,
    productDetails: ProductDetails?,
    seasonNumber: Int? = null,
    promocode: String? = null,
): InitialParams {
    // Missing details become a default ProductDetails, so every branch gets a value that is not
    // null.
    val details = productDetails ?: ProductDetails()
    return when (contentType) {
        ContentType.MOVIE -> VodInitialParams(details)
        ContentType.SERIES -> SeriesInitialParams(details)
        // A season without a number gets 0.
        ContentType.SEASON -> SeasonInitialParams(details, seasonNumber ?: 0)
        ContentType.CHANNEL -> ChannelInitialParams(details)
        // Only subscription params keep the promocode. Every other type drops it.
        ContentType.NONE, ContentType.SUBSCRIPTION -> SubscriptionInitialParams(details, promocode)
    }
}
