package ru.telvolin.mtstv.common.compose.pincode.model

import androidx.annotation.StringRes

/**
 * What the PIN screen does once for a store label: show a toast, close, or confirm a PIN change.
 */
sealed class LabelCommand {
    /** isLimitCount marks the SMS limit message, shown as a warning. */
    data class Toast(@StringRes val messageResId: Int, val isLimitCount: Boolean = false) : LabelCommand()

    /** code carries the entered PIN; forced closes even a dialog that does not dismiss itself. */
    data class Exit(val success: Boolean, val code: String?, val forced: Boolean = false) : LabelCommand()

    data object SuccessPinChange : LabelCommand()
}
