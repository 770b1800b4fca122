/*
 * Intent carrying one entered digit; toString prints it as SendCode(digit=...).
 */
package ru.telvolin.mtstv.common.compose.pincode.mvi

data class PinCodeStoreIntentSendCode(val digit: Int) : PinCodeStore.Intent {
    override fun toString(): String = "SendCode(digit=$digit)"
}
