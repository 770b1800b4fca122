package ru.telvolin.feature_content_screen_impl.features.main

import ru.telvolin.feature_purchases_api.ContentType
import ru.telvolin.feature_purchases_api.select_product.models.ProductDetails

sealed class ContentScreenLabel {

    /**
     * Carries everything the purchase flow needs in one label; seasonNumber defaults to null.
     */
    class BuyContent(
        val details: ProductDetails,
        val contentType: ContentType,
        val screenName: String,
        val actionText: String,
        val seasonNumber: Int? = null,
    ) : ContentScreenLabel()
}
