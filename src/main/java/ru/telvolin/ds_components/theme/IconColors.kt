package ru.telvolin.ds_components.theme

import androidx.compose.runtime.Stable
import androidx.compose.ui.graphics.Color

/**
 * Класс, содержащий цвета для иконок
 */
@Stable
data class IconColors(
    val moscow: Color,
    val murmansk: Color,
    val novosibirsk: Color,
    val omsk: Color,
    val orenburg: Color,
    val penza: Color
)
