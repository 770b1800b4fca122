/*
 * Captures the arguments for InteractionFocusableContent, including its focus key and interaction
 * source, and forwards them by position when invoked inside composition.
 */
package ru.telvolin.ds_components.compose

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import kotlin.InteractionFocusableContent

class InteractionFocusableContentLambda(
    private val modifier: Modifier,
    private val focused: Boolean,
    private val disabled: Boolean,
    private val focusKey: Any,
    private val interactionSource: MutableInteractionSource,
    private val content: (Modifier, Boolean, Boolean, Boolean) -> Unit,
) {
    @Composable
    operator fun invoke() {
        // Here content is already typed as a four-argument function, so it is forwarded without a
        // cast.
        InteractionFocusableContent(
            modifier,
            focused,
            disabled,
            focusKey,
            interactionSource,
            content,
        )
    }
}
