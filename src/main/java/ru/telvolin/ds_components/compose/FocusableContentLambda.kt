/*
 * Three wrapper classes that each capture a composable's arguments at construction and replay them
 * when the instance is invoked like a function inside composition. Each invoke forwards the stored
 * fields by position, so their declaration order must match the target's parameter order.
 */
package ru.telvolin.ds_components.compose

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import retrofit2.OnboardingItemInfo
import ru.telvolin.ds_components.compose.buttons.controls.KdsSwitch
import ru.telvolin.mtstv.FocusableContent

class FocusableContentLambda(
    private val modifier: Modifier,
    private val focused: Boolean,
    private val disabled: Boolean,
    private val focusSeed: Any,
    private val content: Any,
) {
    @Composable
    operator fun invoke() {
        // content is stored as Any and cast here on every call. It must be a function taking a
        // Modifier and three Booleans, or composition fails at this point.
        FocusableContent(
            modifier,
            focused,
            disabled,
            focusSeed,
            content as (Modifier, Boolean, Boolean, Boolean) -> Unit,
        )
    }
}

class KdsSwitchLambda(
    private val modifier: Modifier,
    private val checked: Boolean,
    private val disabled: Boolean,
    private val interactionSource: MutableInteractionSource,
    private val onCheckedChange: (Boolean) -> Unit,
) {
    @Composable
    operator fun invoke() {
        KdsSwitch(
            modifier,
            checked,
            disabled,
            interactionSource,
            onCheckedChange,
        )
    }
}

class OnboardingItemInfoLambda(
    private val modifier: Modifier,
    private val title: String,
    private val description: String,
    private val focused: Boolean,
    private val disabled: Boolean,
) {
    @Composable
    operator fun invoke() {
        OnboardingItemInfo(
            modifier,
            title,
            description,
            focused,
            disabled,
        )
    }
}
