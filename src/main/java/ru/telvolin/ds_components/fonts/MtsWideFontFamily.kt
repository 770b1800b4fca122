/*
 * Builds one Compose FontFamily from five bundled font resources, one per weight from Light to
 * Black, so a text style picks the file by its FontWeight.
 */
package ru.telvolin.ds_components.fonts

import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight

import atv.version.mts.R

/**
 * All five faces use the default normal style; a requested weight such as SemiBold falls back to
 * the nearest listed weight.
 */
public val MtsWideFontFamily: FontFamily = FontFamily(
    Font(R.font.mts_wide_light, FontWeight.Light),
    Font(R.font.mts_wide_regular, FontWeight.Normal),
    Font(R.font.mts_wide_medium, FontWeight.Medium),
    Font(R.font.mts_wide_bold, FontWeight.Bold),
    Font(R.font.mts_wide_black, FontWeight.Black),
)
