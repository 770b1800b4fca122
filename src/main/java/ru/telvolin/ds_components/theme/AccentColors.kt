/*
 * Groups six accent colors into one immutable value that Colors holds as its accent set.
 */
package ru.telvolin.ds_components.theme

import androidx.compose.ui.graphics.Color

public data class AccentColors(
    public val kemerovo: Color,
    public val kirov: Color,
    public val klin: Color,
    public val kolomna: Color,
    public val shuya: Color,
    public val suzdal: Color
)
