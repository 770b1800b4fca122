/*
 * Draws design-system round text buttons. FocusableContent supplies the focus state and the OK-key
 * click, and getButtonBackground turns type, focus and enabled state into a fill colour. A key
 * block around the button discards the box and builds it afresh when focusSeed or requestFocusKey
 * changes. Its FocusRequester and LaunchedEffect then start over and ask for focus again.
 */
package ru.telvolin.mtstv.common.compose.buttons

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import ru.telvolin.mtstv.common.compose.FocusableContent

/** Colour families of the design-system buttons. */
enum class ButtonType { BLUE, RED, PURCHASE, VARIANTS, POSITIVE, NEGATIVE }

/** A button image and the one drawn while the button is enabled, when it differs. */
class ButtonImageDrawable(@DrawableRes val res: Int, @DrawableRes val disabledRes: Int? = null)

/** Background colour of a button of the given type in the given focus and enabled state. */
fun getButtonBackground(type: ButtonType, isFocused: Boolean, isDisabled: Boolean): Color = when {
    /**
     * Disabled wins over focus: a focused disabled button keeps this dim fill.
     */
    isDisabled -> Color(0x1AFFFFFF)
    /**
     * Unfocused enabled buttons share one translucent fill, whatever their type.
     */
    !isFocused -> Color(0x26FFFFFF)
    /**
     * Only a focused enabled button shows its family colour: BLUE, VARIANTS and NEGATIVE take this
     * one, and RED, PURCHASE and POSITIVE fall to the other.
     */
    type == ButtonType.BLUE || type == ButtonType.VARIANTS || type == ButtonType.NEGATIVE -> Color(0xFF0070E5)
    else -> Color(0xFFFF0032)
}

/**
 * A rounded text button; the corner is roundSize times roundCornerMultiplier. requestFocus (or
 * focused) takes the focus when shown and again whenever requestFocusKey changes.
 */
@Composable
fun RoundTextButton(
    modifier: Modifier = Modifier,
    text: String,
    buttonType: ButtonType = ButtonType.BLUE,
    disabled: Boolean = false,
    roundSize: Dp = 8.dp,
    roundCornerMultiplier: Float = 1f,
    height: Dp = 44.dp,
    horizontalPadding: Dp = 20.dp,
    textStyle: TextStyle = TextStyle(fontSize = 20.sp),
    focused: Boolean = false,
    @DrawableRes optionalIcon: Int? = null,
    focusSeed: Any? = null,
    requestFocus: Boolean = false,
    requestFocusKey: Any? = null,
    onClick: () -> Unit,
) {
    androidx.compose.runtime.key(focusSeed, requestFocusKey) {
        // focused and requestFocus are combined with or, so either one makes the box ask for
        // focus. A disabled button gets no OK handler and cannot take focus, so onClick never
        // fires and a focus request does nothing.
        FocusableContent(modifier, focused || requestFocus, disabled, onClick) { isFocused ->
            Row(
                modifier = Modifier
                    .height(height)
                    .background(getButtonBackground(buttonType, isFocused, disabled), RoundedCornerShape(roundSize * roundCornerMultiplier))
                    .padding(horizontal = horizontalPadding),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The icon sits before the text with a 4 dp gap; its null contentDescription
                // leaves only the text for accessibility.
                optionalIcon?.let {
                    Image(painter = painterResource(id = it), contentDescription = null, modifier = Modifier.padding(end = 4.dp))
                }
                // Disabled text is drawn in a translucent near-white instead of white.
                Text(
                    text = text,
                    color = if (disabled) Color(0x99FAFAFA) else Color.White,
                    textAlign = TextAlign.Center,
                    style = textStyle,
                )
            }
        }
    }
}
