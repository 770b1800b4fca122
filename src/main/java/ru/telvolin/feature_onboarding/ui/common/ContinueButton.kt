/*
 * Draws a full-width red button with rounded corners and centred text for the onboarding screens.
 * FocusableContent receives the caller's focus flag and click handler, and passes an isFocused
 * value into the content lambda. That value picks the background colour from getButtonBackground.
 * The button has no disabled state, so only focus changes its look.
 */
package ru.telvolin.feature_onboarding.ui.common

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.tv.material3.Text
import ru.telvolin.ds_components.theme.LocalThemeColors
import ru.telvolin.mtstv.common.compose.FocusableContent
import ru.telvolin.mtstv.common.compose.buttons.ButtonType
import ru.telvolin.mtstv.common.compose.buttons.getButtonBackground

/**
 * Height, corner radius and text style come from the caller, so each screen sizes the button
 * itself.
 */
@Composable
fun ContinueButton(
    modifier: Modifier = Modifier,
    text: String,
    roundSize: Dp,
    height: Dp,
    textStyle: TextStyle,
    focused: Boolean,
    onClick: () -> Unit,
) {
    // The background follows isFocused from this lambda, not the focused argument directly.
    FocusableContent(
        modifier = modifier,
        focused = focused,
        onClick = onClick
    ) { isFocused ->
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(height)
                .background(
                    color = getButtonBackground(
                        type = ButtonType.RED,
                        isFocused = isFocused,
                        isDisabled = false
                    ),
                    shape = RoundedCornerShape(roundSize)
                ),
            contentAlignment = Alignment.TopStart
        ) {
            // The Box aligns content to the top start, but align(Center) overrides that for this
            // Text, centring it both ways, and textAlign centres each wrapped line.
            Text(
                text = text,
                modifier = Modifier.align(Alignment.Center),
                color = LocalThemeColors.current.text.volgograd,
                textAlign = TextAlign.Center,
                style = textStyle
            )
        }
    }
}
