/*
 * Defines one Compose font family that maps four weights to the bundled MTS Sans font resources,
 * so text picks its face by FontWeight.
 */
package ru.telvolin.mtstv.common.compose

import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight

val MtsFontFamily = FontFamily(
    Font(atv.version.mts.R.font.mts_sans_regular, FontWeight.Normal),
    Font(atv.version.mts.R.font.mts_sans_medium, FontWeight.Medium),
    Font(atv.version.mts.R.font.mts_sans_bold, FontWeight.Bold),
    Font(atv.version.mts.R.font.mts_sans_black, FontWeight.Black),
)
