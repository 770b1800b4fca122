/*
 * Bundles four Color values into one immutable object that is compared by value.
 */
package ru.telvolin.ds_components.theme

import androidx.compose.runtime.Stable
import androidx.compose.ui.graphics.Color

/**
 * Marked stable so Compose may skip recomposition when an equal instance is passed.
 */
@Stable
data class PosterColors(
    val tomsk: Color,
    val tula: Color,
    val kaluga: Color,
    val ufa: Color
)
