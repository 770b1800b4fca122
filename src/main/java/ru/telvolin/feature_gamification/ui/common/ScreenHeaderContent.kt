/*
 * Binds a title resource id and a settings callback, passing them by name to ScreenHeader on each
 * invocation.
 */
package ru.telvolin.feature_gamification.ui.common

import androidx.compose.runtime.Composable

internal class ScreenHeaderContent(
    private val titleId: Int,
    private val onSettingsClicked: () -> Unit,
) {

    @Composable
    operator fun invoke() {
        ScreenHeader(
            textId = titleId,
            onSettingsClicked = onSettingsClicked,
        )
    }
}
