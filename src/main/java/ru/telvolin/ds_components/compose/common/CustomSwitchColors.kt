package ru.telvolin.ds_components.compose.common

import androidx.compose.runtime.Immutable
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor

/**
 * Она принимает цвета тогла в различных состояниях.
 * @property thumbSelectedColor цвет бегунка в положении «вкл».
 * @property thumbUnselectedColor цвет бегунка в положении «выкл».
 * @property disabledThumbColor цвет бегунка в отключенном состоянии.
 * @property trackColor цвет трека в положении «вкл» и «выкл».
 * @property disabledTrackColor цвет трека в отключенном состоянии.
*/

@Immutable
public data class CustomSwitchColors(
    private val thumbSelectedColor: Brush,
    val thumbUnselectedColor: Color,
    val disabledThumbColor: Color = thumbUnselectedColor,
    val trackColor: Color,
    val disabledTrackColor: Color = trackColor,
) {

    /**
     * Disabled is checked first, so a disabled switch gets disabledThumbColor even when selected.
     * Plain colours are wrapped in SolidColor so every branch returns a Brush.
     */
    fun thumbColor(selected: Boolean, disabled: Boolean): Brush = when {
        disabled -> SolidColor(disabledThumbColor)
        selected && !disabled -> thumbSelectedColor
        else -> SolidColor(thumbUnselectedColor)
    }

    /**
     * The track ignores selection, so on and off share trackColor.
     */
    fun trackColor(disabled: Boolean): Color = when {
        disabled -> disabledTrackColor
        else -> trackColor
    }
}
