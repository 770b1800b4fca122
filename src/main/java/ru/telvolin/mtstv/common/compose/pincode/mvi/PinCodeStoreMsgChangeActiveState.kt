/*
 * Reducer message carrying a new activeState integer; toString prints ChangeActiveState(...).
 */
package ru.telvolin.mtstv.common.compose.pincode.mvi

data class PinCodeStoreMsgChangeActiveState(val activeState: Int) : PinCodeStore.Msg {
    override fun toString(): String = "ChangeActiveState(activeState=$activeState)"
}
