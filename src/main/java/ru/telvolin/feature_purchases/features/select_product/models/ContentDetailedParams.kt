package ru.telvolin.feature_purchases.features.select_product.models

import ru.telvolin.feature_purchases_api.select_product.models.ProductDetails

/** Opened for a piece of content (film, series, season, channel, subscription) described by its details. */
sealed interface ContentDetailedParams : InitialParams {
    val productDetails: ProductDetails
}
