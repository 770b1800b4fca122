/*
 * Serializable product record where only id is non-null; every other field, images and offers
 * lists included, may be null.
 */
package ru.telvolin.mtstv.products.impl.data.responses

import kotlinx.serialization.Serializable

@Serializable
data class ProductResponse(
    val id: Int,
    val name: String?,
    val productType: String?,
    val ageRating: String?,
    val images: List<ImageResponse>?,
    val shortDescription: String?,
    val longDescription: String?,
    val offers: List<OfferResponse>?,
)
