/*
 * Wraps a click callback so each invocation passes it the value currently held in the Compose
 * state.
 */
package ru.telvolin.mtstv.common.menu_screens.profile.rkn

import androidx.compose.runtime.MutableState

class PinPassthroughConfirmClick(
    private val onClick: (PinPassthroughState) -> Unit,
    private val currentState: MutableState<PinPassthroughState>
) : () -> Unit {

    override fun invoke() {
        onClick.invoke(currentState.value)
    }
}
