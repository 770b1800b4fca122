/*
 * Captures every CustomSwitch argument at construction so the switch can later be composed again
 * by calling the instance as a function, with exactly those values.
 */
package ru.telvolin.ds_components.compose.common

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import ru.telvolin.mtstv.CustomSwitch

class CustomSwitchRestart(
    private val modifier: Modifier,
    private val checked: Boolean,
    private val height: Dp,
    private val width: Dp,
    private val trackPadding: Dp,
    private val disabled: Boolean,
    private val colors: CustomSwitchColors,
    private val trackOnResource: Int?,
    private val trackOffResource: Int?,
    private val interactionSource: MutableInteractionSource,
    private val onCheckedChange: ((Boolean) -> Unit)?,
) {

    /**
     * Values are fixed when the instance is built; a changed checked or callback needs a new
     * instance to be seen here.
     */
    @Composable
    operator fun invoke() = CustomSwitch(
        modifier = modifier,
        checked = checked,
        height = height,
        width = width,
        trackPadding = trackPadding,
        disabled = disabled,
        colors = colors,
        trackOnResource = trackOnResource,
        trackOffResource = trackOffResource,
        interactionSource = interactionSource,
        onCheckedChange = onCheckedChange,
    )
}
