/*
 * Draws one of three blocks of the PIN screen from a UiPinState, chosen by classId.
 * PinMainScreenLayout calls it inside each AnimatedVisibility. The composable lambda is built
 * inside invoke and run at once with the caller's Composer, so the text or pin-state control
 * becomes part of the surrounding composition.
 */
package ru.telvolin.mtstv.common.compose.pincode

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.tv.material3.Text
import atv.version.mts.R
import ru.telvolin.ds_components.compose.PinStateControl
import ru.telvolin.ds_components.theme.LocalThemeColors
import ru.telvolin.ds_components.theme.LocalThemeTypography
import ru.telvolin.mtstv.common.compose.pincode.model.UiPinState

// Content of the animated blocks: 0 - main button description, 1 - bottom description, else - pin state list.
class PinMainScreenContent(
    val state: UiPinState,
    val classId: Int
) : (AnimatedVisibilityScope, Composer, Int) -> Unit {
    /**
     * The scope and flag arguments are not read, so the same instance serves all three
     * blocks.
     */
    override fun invoke(p1: AnimatedVisibilityScope, p2: Composer, p3: Int) {
        val content: @Composable () -> Unit = {
        when (classId) {
            // The colour switches to the kazan text colour while isMainButtonDescriptionError is
            // true, and is ekaterinburg otherwise.
            0 -> Text(
                text = stringNullableRes(state.mainButtonDescription),
                style = LocalThemeTypography.current.c20x24CompRegular,
                color = if (state.isMainButtonDescriptionError) LocalThemeColors.current.text.kazan
                else LocalThemeColors.current.text.ekaterinburg,

            )

            // A null bottomDescription falls back to the check_pin_bottom_notifier string
            // resource.
            1 -> Text(
                text = state.bottomDescription
                    ?: stringResource(id = R.string.check_pin_bottom_notifier),
                modifier = Modifier,
                textAlign = TextAlign.Center,
                style = LocalThemeTypography.current.c24x30CompRegular,
                color = LocalThemeColors.current.text.ekaterinburg,
            )

            else -> PinStateControl(
                modifier = Modifier,
                stateList = state.stateList,
                activeState = state.activeState,
            )
        }
        }
        // The cast treats the @Composable () -> Unit as callable with a Composer and a
        // changed-flags Int. It passes p2 through and uses 0 as the flags instead of p3.
        @Suppress("UNCHECKED_CAST")
        (content as (Composer, Int) -> Unit).invoke(p2, 0)
    }
}
