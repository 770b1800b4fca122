/*
 * Requests focus on the given requester on first composition, and again whenever a different
 * requester is passed.
 */
package ru.telvolin.feature_gamification.ui.badge.views

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.focus.FocusRequester

@Composable
fun BadgeScreenFocusRequest(focusRequester: FocusRequester) {
    LaunchedEffect(focusRequester) {
        focusRequester.requestFocus()
    }
}
