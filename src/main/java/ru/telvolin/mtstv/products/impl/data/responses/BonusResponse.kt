/*
 * Serializable bonus entry decoded from JSON, where every field is nullable and may arrive as
 * null.
 */
package ru.telvolin.mtstv.products.impl.data.responses

import kotlinx.serialization.Serializable

@Serializable
data class BonusResponse(
    val contentProvider: String?,
    val title: String?,
    val description: String?,
    val logoImageUrl: String?,
    val visible: Boolean?
)
