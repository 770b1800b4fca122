/*
 * Crossfades the PIN subtitle over 500 ms when its text or its error state changes.
 */
package ru.telvolin.mtstv.common.compose.pincode

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.animation.Crossfade
import androidx.compose.animation.core.tween
import androidx.compose.runtime.Composable

class SubTitleContent(
    private val subTitle: String?,
    private val isTextError: Boolean,
) {
    @Composable
    operator fun invoke(scope: AnimatedVisibilityScope) {
        // A null subtitle maps to an empty string, so clearing the subtitle still gives Crossfade
        // a new target to fade to.
        val textState = TextState(subTitle ?: "", isTextError)
        Crossfade(textState, animationSpec = tween(500), label = "subTitle") {
            SubTitle(it.text, it.isError)
        }
    }
}
