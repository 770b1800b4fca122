/*
 * Draws the inside of a rounded text button: a pill-shaped background holding an optional drawable
 * icon followed by a text label. The background colour comes from getButtonBackground, which is
 * given the button type, focus and disabled state. The constructor fixes the look once. The
 * focused flag is passed on each call, so a focus-tracking wrapper can invoke it with the current
 * focus. As an extension on BoxScope, it can only be called inside a Box content lambda.
 */
package ru.telvolin.mtstv.common.compose.buttons

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.tv.material3.Text

import ru.telvolin.ds_components.theme.LocalThemeColors

class RoundTextButtonContent(
    private val height: Dp,
    private val buttonType: ButtonType,
    private val disabled: Boolean,
    private val roundSize: Dp,
    private val horizontalPadding: Dp,
    private val optionalIcon: Int?,
    private val text: String,
    private val textStyle: TextStyle,
) {
    @Composable
    operator fun BoxScope.invoke(focused: Boolean) {
        // Background comes before padding, so the horizontal padding sits inside the rounded
        // coloured shape rather than outside it; width follows the content while height stays
        // fixed.
        with(
            Modifier
                .wrapContentWidth()
                .height(height)
                .background(getButtonBackground(buttonType, focused, disabled), RoundedCornerShape(roundSize))
                .padding(start = horizontalPadding, end = horizontalPadding)
        ) {
            Row(
                modifier = this,
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // optionalIcon is a drawable resource id; when it is null only the text is drawn.
                optionalIcon?.let {
                    Image(
                        painter = painterResource(id = it),
                        contentDescription = "",
                        modifier = Modifier.padding(end = 4.dp, bottom = 3.dp)
                    )
                }
                Text(
                    text = text,
                    modifier = Modifier,
                    color = if (disabled) {
                        LocalThemeColors.current.text.istra
                    } else {
                        LocalThemeColors.current.text.volgograd
                    },
                    textAlign = TextAlign.Center,
                    style = textStyle,
                )
            }
        }
    }
}
