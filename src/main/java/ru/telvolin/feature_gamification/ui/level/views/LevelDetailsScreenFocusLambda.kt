/*
 * Wraps a FocusRequester as a suspend function value that can be handed to a coroutine launcher.
 * Running it requests focus, which needs the requester already attached to a composable.
 */
package ru.telvolin.feature_gamification.ui.level.views

import androidx.compose.ui.focus.FocusRequester

import kotlinx.coroutines.CoroutineScope

/**
 * Lambda для запроса фокуса через focusRequester
 */
internal class LevelDetailsScreenFocusLambda(
    private val focusRequester: FocusRequester,
) : suspend (CoroutineScope) -> Unit {

    override suspend operator fun invoke(scope: CoroutineScope) {
        focusRequester.requestFocus()
    }
}
