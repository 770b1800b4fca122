/*
 * LabelCommand carrying a success flag, an optional code and a forced flag that defaults to false.
 */
package ru.telvolin.mtstv.common.compose.pincode.model

data class Exit(
    val success: Boolean,
    val code: String?,
    val forced: Boolean = false,
) : LabelCommand()
