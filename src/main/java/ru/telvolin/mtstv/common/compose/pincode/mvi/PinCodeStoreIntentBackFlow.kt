/*
 * Back intent, where exit defaults to false; toString prints BackFlow(exit=...).
 */
package ru.telvolin.mtstv.common.compose.pincode.mvi

data class PinCodeStoreIntentBackFlow(val exit: Boolean = false) : PinCodeStore.Intent {
    override fun toString(): String = "BackFlow(exit=$exit)"
}
