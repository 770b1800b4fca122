/*
 * Serves as the error callback for the PIN change request: when the fragment still has a context,
 * it shows an incorrect-PIN toast, clears the dialog's submitted flag and reports a popup close
 * with the wrong-pin label, without dismissing the dialog; a detached fragment makes it do
 * nothing.
 */
package ru.telvolin.mtstv.common.menu_screens.profile.edit

import android.widget.Toast
import atv.version.mts.R
import ru.telvolin.mtstv.common.ui.picker_dialogs.PinPickerDialog
import ru.elsavo.common_api.utils.ResourceProvider
import ru.telvolin.mtstv.common.utils.showCustomToast

class IncorrectPinHandler(val fragment: EditAdminProfileFragment, val dialog: PinPickerDialog) : (Throwable) -> Unit {
    override fun invoke(it: Throwable) {
        fragment.context?.let { context ->
            val toast = Toast(context)
            toast.showCustomToast(
                ResourceProvider.getString(R.string.incorrect_pin_title),
                context,
                380,
                0 to 170
            )
            dialog.isValueSubmit = false
            dialog.sendPopupClose("Неправильный пин", "pin_wrong")
            toast.show()
        }
    }
}
