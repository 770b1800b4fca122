package ru.telvolin.ds_components.compose.common

import androidx.compose.runtime.Immutable
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color

/**
 * Определяет цвета для вывода радиокнопки в различных состояниях.
 *
 * @property dotColor Цвет точки во включённом состоянии.
 * @property disabledDotColor Цвет точки в отключённом состоянии.
 * @property backgroundColor Цвет фона во включённом состоянии.
 * @property unselectedBackgroundColor Цвет фона в выключенном состоянии.
 * @property disabledBackgroundColor  Цвет фона в отключённом состоянии.
 * @property disabledUnselectedBackgroundColor Цвет фона в отключённом выключенном состоянии.
*/
@Immutable
public data class CustomRadioButtonColors(
    val dotColor: Brush,
    val disabledDotColor: Brush = dotColor,
    val backgroundColor: Color,
    val unselectedBackgroundColor: Color = backgroundColor,
    val disabledBackgroundColor: Color = backgroundColor,
    val disabledUnselectedBackgroundColor: Color = disabledBackgroundColor,
)
