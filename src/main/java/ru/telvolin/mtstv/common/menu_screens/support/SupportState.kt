package ru.telvolin.mtstv.common.menu_screens.support

import atv.version.mts.R
import ru.telvolin.mtstv.common.databinding.FragmentSupportBinding
import ru.telvolin.mtstv.common.utils.showSnackbar

/** What became of sending the logs to support (and of reading the appeal theme). */
sealed class SupportState {
    object Sending : SupportState()
    object Sent : SupportState()
    data class Error(val error: Throwable) : SupportState()
}

/** Tells the user about [state]: the send button waits while the logs are sent; the result is shown as a snackbar. */
fun FragmentSupportBinding.showSharingMessage(state: Any?) {
    sendLogsButton.isEnabled = state !is SupportState.Sending
    val message = when (state) {
        is SupportState.Sent -> root.context.getString(R.string.support_logs_sent)
        is SupportState.Error -> state.error.localizedMessage ?: root.context.getString(R.string.support_logs_error)
        else -> return
    }
    root.showSnackbar(message)
}
