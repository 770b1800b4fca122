package ru.telvolin.ds_components.theme

import androidx.compose.runtime.Stable
import androidx.compose.ui.graphics.Color

/**
 * Класс, содержащий цвета для текстовых элементов.
 */
@Stable
data class TextColors(
    val vladimir: Color,
    val volgograd: Color,
    val voronezh: Color,
    val ekaterinburg: Color,
    val istra: Color,
    val ivanovo: Color,
    val kazan: Color,
    val kaliningrad: Color,
    val kostroma: Color,
    val krasnodar: Color,
    val krasnoyarsk: Color,
    val kursk: Color,
    val lipetsk: Color
)
