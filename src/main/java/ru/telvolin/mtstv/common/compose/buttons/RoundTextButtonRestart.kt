/*
 * Stores every argument of RoundTextButton in one object, so the button can be drawn later by
 * invoking the object with no arguments from a composable scope.
 */
package ru.telvolin.mtstv.common.compose.buttons

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp

class RoundTextButtonRestart(
    private val modifier: Modifier,
    private val text: String,
    private val buttonType: ButtonType,
    private val disabled: Boolean,
    private val roundSize: Dp,
    private val height: Dp,
    private val horizontalPadding: Dp,
    private val textStyle: TextStyle,
    private val focused: Boolean,
    private val optionalIcon: Int?,
    private val focusSeed: Any?,
    private val onClick: () -> Unit,
) {
    @Composable
    operator fun invoke() {
        // Each stored value is passed through unchanged by name, so all focus and click behaviour,
        // including the use of focusSeed, comes from RoundTextButton itself.
        RoundTextButton(
            modifier = modifier,
            text = text,
            buttonType = buttonType,
            disabled = disabled,
            roundSize = roundSize,
            height = height,
            horizontalPadding = horizontalPadding,
            textStyle = textStyle,
            focused = focused,
            optionalIcon = optionalIcon,
            focusSeed = focusSeed,
            onClick = onClick
        )
    }
}
