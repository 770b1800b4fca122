/*
 * Wraps the Material 3 Switch, mapping disabled to enabled = false and setting only the checked
 * and unchecked track colours; every other colour keeps its SwitchDefaults value. The caller owns
 * the checked state and the interaction source, so focus or press state can be shared with the
 * surrounding content.
 */
package ru.telvolin.ds_components.compose.buttons.controls

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import ru.telvolin.ds_components.theme.LocalThemeColors

/** Design-system toggle; a disabled switch ignores input. */
@Composable
fun KdsSwitch(
    modifier: Modifier,
    checked: Boolean,
    disabled: Boolean,
    interactionSource: MutableInteractionSource,
    onCheckedChange: (Boolean) -> Unit,
) {
    val colors = LocalThemeColors.current
    Switch(
        checked = checked,
        onCheckedChange = onCheckedChange,
        modifier = modifier,
        enabled = !disabled,
        interactionSource = interactionSource,
        colors = SwitchDefaults.colors(
            checkedTrackColor = colors.accent.kemerovo,
            uncheckedTrackColor = colors.control.rostov,
        ),
    )
}
