/*
 * Keeps the progress, modifier and gradient colours and passes them unchanged to VerticalProgress
 * when invoked.
 */
package ru.telvolin.feature_gamification.ui.statistics.views

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

/**
 * progress content
 */
class VerticalProgressContent(
    private val progress: Float,
    private val modifier: Modifier,
    private val gradientColors: List<Color>
) {
    @Composable
    operator fun invoke() {
        VerticalProgress(progress, modifier, gradientColors)
    }
}
