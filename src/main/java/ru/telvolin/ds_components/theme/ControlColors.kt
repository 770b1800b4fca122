package ru.telvolin.ds_components.theme

import androidx.compose.runtime.Stable
import androidx.compose.ui.graphics.Color

/**
 * Класс, содержащий цвета для элементов управления
 */
@Stable
data class ControlColors(
    val pskov: Color,
    val sevastopol: Color,
    val porkov: Color,
    val saratov: Color,
    val smolensk: Color,
    val primorsk: Color,
    val tambov: Color,
    val rostov: Color,
    val tver: Color,
    val samara: Color
)
