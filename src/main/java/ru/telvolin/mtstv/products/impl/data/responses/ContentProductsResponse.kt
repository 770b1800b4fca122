/*
 * Serializable product list wrapper; a missing or null products value fails decoding.
 */
package ru.telvolin.mtstv.products.impl.data.responses

import kotlinx.serialization.Serializable

@Serializable
data class ContentProductsResponse(
    val products: List<ProductResponse>
)
