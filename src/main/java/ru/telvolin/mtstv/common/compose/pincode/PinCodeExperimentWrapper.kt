package ru.telvolin.mtstv.common.compose.pincode

import android.content.Context
import android.content.DialogInterface
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import ru.telvolin.mtstv.common.compose.pincode.model.PinCallback
import ru.telvolin.mtstv.common.compose.pincode.model.PinFlowType

/**
 * Asks for the profile PIN in the Compose PIN dialog (the PIN is checked by the backend there) and
 * reports the result to whichever callbacks the caller set. A PIN that is accepted reaches the
 * success callbacks with its "00" backend prefix; closing the dialog reaches the cancel ones.
 */
class PinCodeExperimentWrapper(
    private val fragmentManager: FragmentManager? = null,
    private val context: Context? = null,
    private val title: String? = null,
    private val description: String? = null,
    private val activity: FragmentActivity? = null,
    private val onCorrect: (() -> Unit)? = null,
    private val onSuccess: (() -> Unit)? = null,
    private val onConfirm: ((pin: String) -> Unit)? = null,
    private val pinCodeResultListener: ((pin: String) -> Unit)? = null,
    private val callback: ((pin: String) -> Unit)? = null,
    private val pinCallback: (suspend (pin: String) -> Unit)? = null,
    /** Gets false once the PIN is accepted (no more asking), true when the dialog was closed. */
    private val onPinCodeIsChecked: ((askPinCode: Boolean) -> Unit)? = null,
    private val onCancel: (() -> Unit)? = null,
    private val onClosePin: (() -> Unit)? = null,
    private val onDialogClose: (() -> Unit)? = null,
) {

    fun showPinCode(): DialogInterface {
        val manager = fragmentManager
            ?: (activity ?: context as? FragmentActivity)?.supportFragmentManager
            ?: error("PinCodeExperimentWrapper needs a fragment manager or a FragmentActivity")
        return BasePinCodeDialog.getInstance(
            pinFlowType = PinFlowType.ENTER_PIN,
            title = title,
            description = description,
            autoDismiss = true,
            resultCallback = PinCallback { pin, success -> if (success) onAccepted(pin) else onClosed() }
        ).also { it.show(manager, PIN_DIALOG_TAG) }
    }

    private suspend fun onAccepted(pin: String) {
        onCorrect?.invoke()
        onSuccess?.invoke()
        onConfirm?.invoke(pin)
        pinCodeResultListener?.invoke(pin)
        callback?.invoke(pin)
        onPinCodeIsChecked?.invoke(false)
        pinCallback?.invoke(pin)
        onDialogClose?.invoke()
    }

    private fun onClosed() {
        onCancel?.invoke()
        onClosePin?.invoke()
        onPinCodeIsChecked?.invoke(true)
    }

    private companion object {
        const val PIN_DIALOG_TAG = "PinCodeExperimentWrapper"
    }
}
