/*
 * Draws a text button whose text style and padding follow its DSSize. The background comes from
 * gradientButtonBackground, using the focus state collected from one interaction source. Focus,
 * click and background all share that source, so moving D-pad focus onto the button updates the
 * background.
 */
package ru.telvolin.ds_components.compose.buttons

import androidx.compose.foundation.clickable
import androidx.compose.foundation.focusable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import ru.telvolin.ds_components.compose.gradientButtonBackground
import ru.telvolin.ds_components.compose.onDpadOk
import ru.telvolin.ds_components.properties.DSSize
import ru.telvolin.ds_components.theme.LocalThemeColors
import ru.telvolin.ds_components.theme.LocalThemeTypography

/** Focusable text button of the design system; OK on the remote or a click calls [onClick]. */
@Composable
fun TextButton(
    text: String,
    size: DSSize,
    shape: KionButtonDefaults.ButtonShape,
    focusType: KionButtonDefaults.FocusType,
    modifier: Modifier = Modifier,
    isSelected: Boolean = false,
    onClick: () -> Unit,
) {
    // remember keeps one source across recompositions; a new source each time would lose the
    // collected focus state.
    val interactionSource = remember { MutableInteractionSource() }
    val isFocused by interactionSource.collectIsFocusedAsState()
    val typography = LocalThemeTypography.current
    // Assigned in every branch of the when below. If a branch skipped it, Kotlin's
    // definite-assignment check would reject the later use in Text.
    val style: TextStyle
    // Horizontal padding is twice the vertical: M gives 10dp vertical and 20dp horizontal.
    val padding = when (size) {
        DSSize.XXS, DSSize.XS -> { style = typography.c24x30CompMedium; 6.dp }
        DSSize.S -> { style = typography.p26x32CompMedium; 8.dp }
        DSSize.M -> { style = typography.p28x36CompMedium; 10.dp }
        DSSize.L -> { style = typography.p32x44CompMedium; 12.dp }
        DSSize.XL -> { style = typography.p36x44CompMedium; 16.dp }
    }
    // focusable and clickable share the source. clickable has no indication, so the gradient
    // background is the only visual feedback. Padding comes last, so it sits inside the drawn
    // background.
    Box(
        modifier = modifier
            .onDpadOk(onClick)
            .focusable(interactionSource = interactionSource)
            .clickable(interactionSource = interactionSource, indication = null, onClick = onClick)
            .gradientButtonBackground(isFocused, focusType, shape.shape, isSelected)
            .padding(horizontal = padding * 2, vertical = padding),
        contentAlignment = Alignment.Center,
    ) {
        // The text colour does not change with focus or selection.
        Text(text = text, style = style, color = LocalThemeColors.current.text.vladimir)
    }
}
