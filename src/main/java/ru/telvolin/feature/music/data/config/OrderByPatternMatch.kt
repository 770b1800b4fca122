/*
 * Serializable config entry holding an optional ShelfId pattern for ordering.
 */
package ru.telvolin.feature.music.data.config

import kotlinx.serialization.Serializable

@Serializable
data class OrderByPatternMatch(
    val pattern: ShelfId?
)
