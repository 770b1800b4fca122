package ru.telvolin.mtstv.common.compose.pincode.mvi

import com.arkivanov.mvikotlin.core.store.Reducer
import ru.telvolin.mtstv.common.compose.pincode.mvi.PinCodeStore.Msg
import ru.telvolin.mtstv.common.compose.pincode.mvi.PinCodeStore.State

/**
 * A new flow or step starts with an empty pad; a result ends the loading state.
 */
internal class PinCodeReducer : Reducer<State, Msg> {
    override fun State.reduce(msg: Msg): State = when (msg) {
        is Msg.NewFlow -> State(pinFlowType = msg.pinFlowType, phone = msg.phone)
        is Msg.ChangeChars -> copy(
            enteredCount = msg.enteredCount,
            isTextError = isTextError && msg.enteredCount == 0,
            isValid = false,
        )
        is Msg.SuccessPin -> copy(
            isValid = msg.isSuccess,
            isError = !msg.isSuccess,
            isTextError = !msg.isSuccess,
            loading = false,
        )
        is Msg.ChangeActiveState -> copy(
            activeState = msg.activeState,
            enteredCount = 0,
            isError = false,
            isTextError = false,
            isValid = false,
            loading = false,
        )
        is Msg.Timer -> copy(mainButtonDisabledRemainingSeconds = msg.remainingSeconds, isLimitSms = false)
        Msg.Loading -> copy(loading = true)
        Msg.ResetError -> copy(isError = false, enteredCount = 0, loading = false)
        Msg.SmsLimit -> copy(isLimitSms = true)
    }
}
