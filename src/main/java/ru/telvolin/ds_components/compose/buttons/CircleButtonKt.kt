/*
 * Draws a round, D-pad-activated icon button in Compose and offers presets for close, question and
 * backspace icons. CircleButton wraps a square box in FocusableContent, which hands back the focus
 * state. That state, together with buttonType and disabled, picks the background colour through
 * getButtonBackground. The presets only choose drawables, type and size.
 */
package ru.telvolin.ds_components.compose.buttons

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import atv.version.mts.R
import ru.telvolin.mtstv.common.compose.FocusableContent
import ru.telvolin.mtstv.common.compose.onDpadOk
import ru.telvolin.mtstv.common.compose.buttons.ButtonImageDrawable
import ru.telvolin.mtstv.common.compose.buttons.ButtonType
import ru.telvolin.mtstv.common.compose.buttons.getButtonBackground

/**
 * Default side length of the square button; PinBackSpaceButton overrides it with 41.dp.
 */
val defaultButtonSize = 32.dp

@Composable
fun CircleButton(
        modifier: Modifier = Modifier,
        buttonImageDrawable: ButtonImageDrawable,
        buttonType: ButtonType,
        disabled: Boolean = false,
        focused: Boolean = false,
        size: Dp = defaultButtonSize,
        onClick: () -> Unit
) {
    // Height and width both come from size, so the CircleShape background fills a full circle. The
    // caller's modifier comes first, then the size and the D-pad OK handler. When disabled and
    // disabledRes is null, the image falls back to res.
    FocusableContent(
            modifier
                    .height(size)
                    .width(size)
                    .onDpadOk { onClick() },
            focused,
            disabled
    ) { isFocused ->
        Box(Modifier.fillMaxSize().background(getButtonBackground(buttonType, isFocused, disabled), CircleShape)) {
            // the alternative image is used while the button is disabled
            Image(painter = painterResource(if (disabled) buttonImageDrawable.disabledRes ?: buttonImageDrawable.res else buttonImageDrawable.res), contentDescription = null, modifier = Modifier.fillMaxSize(), contentScale = ContentScale.Inside)
        }
    }
}

/**
 * Fixed to the blue type and never disabled, so the disabled cross drawable is passed but not
 * shown here.
 */
@Composable
fun CloseBlueButton(modifier: Modifier = Modifier, focused: Boolean = false, onClick: () -> Unit) {
    CircleButton(modifier, ButtonImageDrawable(R.drawable.kion_btn_cross_main_selected, R.drawable.kion_btn_cross_disabled), ButtonType.BLUE, disabled = false, focused = focused, onClick = onClick)
}

/**
 * Also always enabled and blue, so only the main question drawable is ever drawn.
 */
@Composable
fun QuestionBlueButton(modifier: Modifier = Modifier, focused: Boolean = false, onClick: () -> Unit) {
    CircleButton(
            modifier, ButtonImageDrawable(R.drawable.kion_btn_question_main, R.drawable.kion_btn_question_disabled), ButtonType.BLUE, disabled = false, focused = focused, onClick = onClick
    )
}

/**
 * Uses the same drawables as CloseBlueButton but lets the caller choose buttonType. With the
 * default BLUE it renders the same as CloseBlueButton.
 */
@Composable
fun CloseButton(modifier: Modifier = Modifier, focused: Boolean = false, buttonType: ButtonType = ButtonType.BLUE, onClick: () -> Unit) {
    CircleButton(modifier, ButtonImageDrawable(R.drawable.kion_btn_cross_main_selected, R.drawable.kion_btn_cross_disabled), buttonType, disabled = false, focused = focused, onClick = onClick)
}

/**
 * Relies on the CircleButton defaults, false for both disabled and focused, so only the single
 * backspace drawable is shown.
 */
@Composable
fun PinBackSpaceButton(modifier: Modifier = Modifier, onClick: () -> Unit) {
    CircleButton(
        modifier = modifier,
        ButtonImageDrawable(R.drawable.kion_btn_backspace),
        buttonType = ButtonType.BLUE,
        size = 41.dp,
        onClick = onClick,
    )
}
