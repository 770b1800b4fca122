/*
 * Immutable description of one product with its type, age rating, descriptions and offers.
 */
package ru.telvolin.mtstv.products.api.models

import ru.telvolin.mtstv.products.api.models.enums.AgeRating
import ru.telvolin.mtstv.products.api.models.enums.ProductType

/**
 * Images may be null, while offers is non-null but may be empty.
 */
data class Product(
    val id: Int,
    val name: String,
    val productType: ProductType,
    val ageRating: AgeRating,
    val images: List<Image>?,
    val shortDescription: String,
    val longDescription: String,
    val offers: List<Offer>
)
