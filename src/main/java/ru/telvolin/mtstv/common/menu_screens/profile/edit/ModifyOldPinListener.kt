package ru.telvolin.mtstv.common.menu_screens.profile.edit

import ru.telvolin.mtstv.common.ui.picker_dialogs.FigurePickerDialogListener
import ru.telvolin.mtstv.common.ui.picker_dialogs.PinPickerDialog

/** First step of changing the PIN: the new PIN entered in [dialog] goes on to [onNewPinEntered]. */
class ModifyOldPinListener(
    private val fragment: EditAdminProfileFragment,
    private val dialog: PinPickerDialog,
    private val onNewPinEntered: (String) -> Unit,
) : FigurePickerDialogListener {
    override fun onSubmit(value: String) {
        // Entries after the fragment loses its context are ignored.
        fragment.context ?: return
        dialog.dismiss()
        onNewPinEntered(value)
    }
}
