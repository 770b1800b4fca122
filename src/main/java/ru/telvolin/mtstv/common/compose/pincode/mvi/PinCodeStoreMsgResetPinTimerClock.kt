/*
 * Reducer message carrying the remaining seconds for the reset timer clock.
 */
package ru.telvolin.mtstv.common.compose.pincode.mvi

data class PinCodeStoreMsgResetPinTimerClock(val remainingSeconds: Int) : PinCodeStore.Msg {
    override fun toString(): String = "ResetPinTimerClock(remainingSeconds=$remainingSeconds)"
}
