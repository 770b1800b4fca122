/*
 * Builds the content lambda for the animated pin title, filling PinTitle from the pin state and
 * sending the timer's end to the view model's store.
 */
package ru.telvolin.mtstv.common.compose.pincode

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import ru.telvolin.mtstv.common.compose.pincode.model.UiPinState
import ru.telvolin.mtstv.common.compose.pincode.mvi.PinCodeStore
import ru.telvolin.mtstv.common.compose.pincode.mvi.PinCodeViewModel

internal fun AnimatedTitleContent(
    twoRows: Boolean,
    state: UiPinState,
    vm: PinCodeViewModel?
): @Composable AnimatedVisibilityScope.() -> Unit = {
    PinTitle(
        modifier = Modifier.padding(top = 22.dp),
        title = if (twoRows) state.title else state.upTitle.stringNullableRes(),
        tip = if (state.subTitle > 0 && twoRows) stringResource(state.subTitle, state.phone) else null,
        maxCount = state.maxCount,
        enteredCount = state.enteredCount,
        isValid = state.isValid(),
        isError = state.isError,
        errorIsText = state.isTextError,
        onTimeEnd = { vm?.store?.accept(PinCodeStore.Intent.TimeEnd) }
    )
}
