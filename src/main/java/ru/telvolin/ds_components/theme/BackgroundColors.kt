/*
 * Groups five background colors into one immutable value that Colors holds as its background set.
 */
package ru.telvolin.ds_components.theme

import androidx.compose.ui.graphics.Color

public data class BackgroundColors(
    public val barnaul: Color,
    public val belgorod: Color,
    public val bratsk: Color,
    public val vladivostok: Color,
    public val perm: Color
)
