package ru.telvolin.ds_components.theme

import androidx.compose.runtime.Stable
import androidx.compose.ui.graphics.Brush

/**
 * Класс, содержащий градиенты
 */
@Stable
public data class Gradients(
    val derbent: Brush,
    val surgut: Brush,
    private val murom: Brush,
    private val soligorsk: Brush,
    val sochi: Brush,
    val kurgan: Brush
)
