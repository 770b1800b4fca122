/*
 * Focuses the requester once per requester instance, on first composition or when a new one is
 * passed.
 */
package ru.telvolin.feature_gamification.ui.badges_list.views

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.focus.FocusRequester

@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun BadgesGridFocusRestore(focusRequester: FocusRequester) {
    LaunchedEffect(focusRequester) {
        focusRequester.requestFocus()
        // Called after requestFocus, so focus moves on to the child this requester last had
        // focused, if there is one.
        focusRequester.restoreFocusedChild()
    }
}
