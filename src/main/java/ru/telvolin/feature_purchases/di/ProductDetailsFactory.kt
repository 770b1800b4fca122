package ru.telvolin.feature_purchases.di

import ru.telvolin.feature_purchases.features.purchase_product.models.PurchaseParams
import ru.telvolin.feature_purchases.features.select_product.models.ContentDetailedParams
import ru.telvolin.feature_purchases_api.select_product.models.ProductDetails

/** The details of what is bought: those the flow was opened with, else the product's own name and content. */
fun createProductDetails(params: PurchaseParams): ProductDetails =
    (params.initialParams as? ContentDetailedParams)?.productDetails
        ?: ProductDetails(
            productName = params.product.name,
            productTitle = params.product.name,
            description = params.product.description,
            productPoster = params.product.picture,
            code = params.product.code,
            vodId = params.product.currentContentId,
        )
