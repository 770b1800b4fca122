/*
 * Exit label carrying a success flag, an optional code that defaults to null, and a forced flag
 * that defaults to false.
 */
package ru.telvolin.mtstv.common.compose.pincode.mvi

data class PinCodeStoreLabelExit(
    val success: Boolean,
    val code: String? = null,
    val forced: Boolean = false,
) : PinCodeStore.Label {
    override fun toString(): String = "Exit(success=$success, code=$code, forced=$forced)"
}
