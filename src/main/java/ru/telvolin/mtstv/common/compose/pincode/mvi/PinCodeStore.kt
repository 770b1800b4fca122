package ru.telvolin.mtstv.common.compose.pincode.mvi

import com.arkivanov.mvikotlin.core.store.Store
import ru.telvolin.mtstv.common.compose.pincode.model.PinFlowType

/**
 * The PIN pad store: one store runs the enter, change, reset and create flows. Typed digits stay in
 * the executor; the state carries only their count.
 */
interface PinCodeStore : Store<PinCodeStore.Intent, PinCodeStore.State, PinCodeStore.Label> {

    sealed interface Intent {
        data class SendCode(val digit: Int) : Intent
        data object Delete : Intent
        /** Sent when the error animation ends: clears the error, or steps back after two mismatches. */
        data object Undo : Intent
        /** The main button: asks for an SMS code to reset the PIN (or sends it again). */
        data object ForgotPin : Intent
        /** exit closes the whole PIN screen; otherwise back goes one step or one flow back. */
        data class BackFlow(val exit: Boolean = false) : Intent
        /** Shows the loading state again. */
        data object Refresh : Intent
        /** Opens another flow on top of the current one; back returns to the current one. */
        data class NextFlow(val pinFlowType: PinFlowType) : Intent
    }

    sealed interface Action {
        data class InitFlow(val pinFlowType: PinFlowType) : Action
    }

    sealed interface Msg {
        data class NewFlow(val pinFlowType: PinFlowType, val phone: String) : Msg
        data class ChangeChars(val enteredCount: Int) : Msg
        data class SuccessPin(val isSuccess: Boolean) : Msg
        data class ChangeActiveState(val activeState: Int) : Msg
        data class Timer(val remainingSeconds: Int) : Msg
        data object Loading : Msg
        data object ResetError : Msg
        data object SmsLimit : Msg
    }

    sealed interface Label {
        /** code is the entered PIN with the backend's "00" prefix; forced closes a dialog that does not auto-dismiss. */
        data class Exit(val success: Boolean, val code: String? = null, val forced: Boolean = false) : Label
        data object NoInternet : Label
        data object SmsLimit : Label
        data object Success : Label
    }

    data class State(
        val pinFlowType: PinFlowType,
        val activeState: Int = 0,
        val enteredCount: Int = 0,
        val phone: String = "",
        val isError: Boolean = false,
        val isTextError: Boolean = false,
        val isValid: Boolean = false,
        val loading: Boolean = false,
        val isLimitSms: Boolean = false,
        val mainButtonDisabledRemainingSeconds: Int = 0,
    )
}
