/*
 * Stores a modifier, a title and a settings callback, then passes them in that order to
 * OnboardingHeader whenever it is invoked from a composable.
 */
package ru.telvolin.feature_gamification.ui.common

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

internal class OnboardingHeaderContent(
    private val paddingValues: Modifier,
    private val title: String,
    private val openSettings: () -> Unit,
) {

    @Composable
    operator fun invoke() {
        OnboardingHeader(
            paddingValues,
            title,
            openSettings,
        )
    }
}
