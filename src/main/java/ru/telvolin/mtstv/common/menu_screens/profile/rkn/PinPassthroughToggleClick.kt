/*
 * Each invocation flips the Boolean held in Compose state, then passes the new value to the
 * callback.
 */
package ru.telvolin.mtstv.common.menu_screens.profile.rkn

import androidx.compose.runtime.MutableState

class PinPassthroughToggleClick(
    private val onClick: (Boolean) -> Unit,
    private val currentFlag: MutableState<Boolean>
) : () -> Unit {

    override fun invoke() {
        currentFlag.value = currentFlag.value.not()
        onClick.invoke(currentFlag.value)
    }
}
