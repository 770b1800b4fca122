/*
 * Turns a nullable PinCodeViewModel into a no-argument callback that sends one PinCodeStore
 * intent, chosen by classId, each time it is invoked.
 */
package ru.telvolin.mtstv.common.compose.pincode

import ru.telvolin.mtstv.common.compose.pincode.mvi.PinCodeStore
import ru.telvolin.mtstv.common.compose.pincode.mvi.PinCodeViewModel

// classId selects which intent this callback sends to the view model's store.
class PinMainScreenAction(
    val vm: PinCodeViewModel?,
    val classId: Int
) : () -> Unit {
    override fun invoke() {
        // Ids 0, 2 and 3 send a plain BackFlow and 5 sends BackFlow(true). Id 1 sends Clear, 4 and
        // 6 send Delete, and any other id sends NextPress.
        when (classId) {
            0 -> vm?.store?.accept(PinCodeStore.Intent.BackFlow())
            1 -> vm?.store?.accept(PinCodeStore.Intent.Clear)
            2 -> vm!!.store.accept(PinCodeStore.Intent.BackFlow())
            3 -> vm!!.store.accept(PinCodeStore.Intent.BackFlow())
            4 -> vm?.store?.accept(PinCodeStore.Intent.Delete)
            5 -> vm?.store?.accept(PinCodeStore.Intent.BackFlow(true))
            6 -> vm?.store?.accept(PinCodeStore.Intent.Delete)
            else -> vm?.store?.accept(PinCodeStore.Intent.NextPress)
        }
    }
}
