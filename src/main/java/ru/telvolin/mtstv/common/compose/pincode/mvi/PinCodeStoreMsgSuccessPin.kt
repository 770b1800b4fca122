/*
 * Reducer message carrying the isValid result; toString prints SuccessPin(isValid=...).
 */
package ru.telvolin.mtstv.common.compose.pincode.mvi

data class PinCodeStoreMsgSuccessPin(val isValid: Boolean) : PinCodeStore.Msg {
    override fun toString(): String = "SuccessPin(isValid=$isValid)"
}
