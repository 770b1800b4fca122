/*
 * Makes composable content a single focus group tied to the caller's FocusRequester, and claims
 * focus for it when it first enters composition. If focusOnStart is set, the hosting ComposeView
 * also requests Android focus once the box is positioned. The private conditional helper adds a
 * modifier step only when its flag is true.
 */
package ru.telvolin.mtstv.common.compose

import androidx.compose.foundation.focusGroup
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.ComposeView

class FocusableContentLambda(
    private val focusRequester: FocusRequester,
    private val focusOnStart: Boolean,
    private val view: ComposeView,
    private val content: @Composable () -> Unit
) {

    @Composable
    operator fun invoke() {
        Box(
            contentAlignment = Alignment.TopStart,
            modifier = Modifier
                .focusRequester(focusRequester)
                .focusGroup()
                // Once laid out, hand focus to the hosting view
                .conditional(focusOnStart) {
                    // onGloballyPositioned can fire again on later layouts, so the host view may
                    // request focus more than once.
                    onGloballyPositioned {
                        view.requestFocus()
                    }
                }
        ) {
            content()
        }

        // Keyed on Unit, so this runs once per entry into composition. It runs after the modifier
        // has attached the requester, which requestFocus needs.
        LaunchedEffect(key1 = Unit) {
            focusRequester.requestFocus()
        }
    }
}

/**
 * When the condition is false, this returns the receiver unchanged, so the chain continues as if
 * the step were absent.
 */
private fun Modifier.conditional(condition: Boolean, modifier: Modifier.() -> Modifier): Modifier =
    if (condition) modifier() else this
