/*
 * Captures a title resource id and a settings callback, so that invoking the object renders
 * LevelDetailsScreen with exactly those two values.
 */
package ru.telvolin.feature_gamification.ui.common

import androidx.compose.runtime.Composable

import ru.telvolin.feature_gamification.ui.level.views.LevelDetailsScreen

internal class LevelDetailsScreenContent(
    private val screenTitle: Int,
    private val openSettings: () -> Unit
) {

    @Composable
    operator fun invoke() {
        LevelDetailsScreen(
            screenTitle,
            openSettings
        )
    }
}
