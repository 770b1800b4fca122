/*
 * Holds a modifier, a label and a click callback fixed at construction, and passes them unchanged
 * to GamificationButton whenever it is invoked during composition.
 */
package ru.telvolin.feature_gamification.ui.common

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

internal class GamificationButtonContent(
    private val modifier: Modifier,
    private val text: String,
    private val onClick: () -> Unit,
) {

    @Composable
    operator fun invoke() {
        GamificationButton(
            modifier = modifier,
            text = text,
            onClick = onClick,
        )
    }
}
