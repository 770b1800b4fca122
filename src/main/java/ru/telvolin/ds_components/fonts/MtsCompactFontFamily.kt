/*
 * Builds one Compose FontFamily from four bundled font resources, one per weight, so a text style
 * picks the file by its FontWeight.
 */
package ru.telvolin.ds_components.fonts

import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight

import atv.version.mts.R

/**
 * Only Black, Bold, Medium and Normal are registered; a requested weight such as Light or SemiBold
 * falls back to the nearest listed weight.
 */
public val MtsCompactFontFamily: FontFamily = FontFamily(
    Font(R.font.mts_compact_black, FontWeight.Black),
    Font(R.font.mts_compact_bold, FontWeight.Bold),
    Font(R.font.mts_compact_medium, FontWeight.Medium),
    Font(R.font.mts_compact_regular, FontWeight.Normal),
)
