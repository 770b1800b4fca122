/*
 * Paints a button background from theme colors: while focused it uses a gradient brush picked by
 * focus type, and otherwise a solid control color picked by selection.
 */
package ru.telvolin.ds_components.compose

import androidx.compose.foundation.background
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.graphics.Shape
import ru.telvolin.ds_components.compose.buttons.KionButtonDefaults
import ru.telvolin.ds_components.theme.LocalThemeColors

fun Modifier.gradientButtonBackground(
    isFocused: Boolean,
    focusType: KionButtonDefaults.FocusType,
    shape: Shape,
    isSelected: Boolean,
): Modifier = composed {
    // Read inside composed because a composition local needs a composable scope.
    val colors = LocalThemeColors.current

    if (isFocused) {
        // While focused, isSelected has no effect.
        val brush = when (focusType) {
            KionButtonDefaults.FocusType.ExtraFocus -> colors.gradient.derbent
            KionButtonDefaults.FocusType.Focus -> colors.gradient.surgut
        }
        background(brush, shape)
    } else {
        val bgColor = if (isSelected) colors.control.samara else colors.control.rostov
        background(bgColor, shape)
    }
}
