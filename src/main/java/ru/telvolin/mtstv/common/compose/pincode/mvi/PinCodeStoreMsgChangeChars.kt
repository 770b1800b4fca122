/*
 * Reducer message carrying how many characters have been entered so far.
 */
package ru.telvolin.mtstv.common.compose.pincode.mvi

data class PinCodeStoreMsgChangeChars(val enteredCount: Int) : PinCodeStore.Msg {
    override fun toString(): String = "ChangeChars(enteredCount=$enteredCount)"
}
