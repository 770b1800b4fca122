/*
 * Serializable image record: id and url must be non-null, while name and type may be null.
 */
package ru.telvolin.mtstv.products.impl.data.responses

import kotlinx.serialization.Serializable

@Serializable
data class ImageResponse(
    val id: String,
    val name: String?,
    val url: String,
    val type: String?
)
