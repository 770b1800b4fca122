/*
 * Sends a Delete intent to the pin store on click, but only in single-row mode and when a view
 * model is present.
 */
package ru.telvolin.mtstv.common.compose.pincode

import ru.telvolin.mtstv.common.compose.pincode.mvi.PinCodeStore
import ru.telvolin.mtstv.common.compose.pincode.mvi.PinCodeViewModel

internal class AnimatedTitleDeleteAction(
    private val twoRows: Boolean,
    private val vm: PinCodeViewModel?
) : () -> Unit {
    override fun invoke() {
        if (twoRows.not()) vm?.store?.accept(PinCodeStore.Intent.Delete)
    }
}
