package ru.telvolin.mtstv.common.menu_screens.profile.edit

import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import ru.telvolin.mtstv.common.ui.picker_dialogs.FigurePickerDialogListener
import ru.telvolin.mtstv.common.ui.picker_dialogs.PinPickerDialog

/**
 * Second step of changing the PIN: with the new PIN known, the old one is asked in
 * [checkOldPinDialog]; once it is right, [repeatPinDialog] asks the new PIN again (ModifyPinListener
 * sends the change).
 */
class VerifyOldPinAction(
    private val fragment: EditAdminProfileFragment,
    private val checkOldPinDialog: PinPickerDialog,
    private val repeatPinDialog: PinPickerDialog,
) : (String) -> Unit {
    override fun invoke(newPin: String) {
        checkOldPinDialog.showDialogNumberPicker("", FigurePickerDialogListener { oldPin ->
            fragment.lifecycleScope.launch {
                if (fragment.parentControlVm.verifyPin(oldPin)) {
                    checkOldPinDialog.dismiss()
                    repeatPinDialog.showDialogNumberPicker("", ModifyPinListener(newPin, oldPin, fragment, repeatPinDialog))
                } else {
                    IncorrectPinHandler(fragment, checkOldPinDialog).invoke(IllegalArgumentException("wrong old pin"))
                }
            }
        })
    }
}
