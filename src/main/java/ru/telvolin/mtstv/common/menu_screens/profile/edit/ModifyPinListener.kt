/*
 * Handles the repeat entry of a new PIN by comparing it with the first entry. On a match it sends
 * the verified old PIN and the new one to parentControlUseCase.changePassword. Failure goes to
 * IncorrectPinHandler and completion to pinChangedHandler, both bound to the same dialog.
 */
package ru.telvolin.mtstv.common.menu_screens.profile.edit

import android.widget.Toast
import atv.version.mts.R
import io.reactivex.rxkotlin.subscribeBy
import ru.telvolin.mtstv.common.ui.picker_dialogs.FigurePickerDialogListener
import ru.telvolin.mtstv.common.ui.picker_dialogs.PinPickerDialog
import ru.elsavo.common_api.utils.ResourceProvider
import ru.telvolin.mtstv.common.utils.showCustomToast

class ModifyPinListener(
    private val firstEnteredNewPin: String,
    private val verifiedOldPin: String,
    private val fragment: EditAdminProfileFragment,
    private val dialog: PinPickerDialog
) : FigurePickerDialogListener {
    override fun onSubmit(resultNumber: String) {
        // A detached fragment has no context, so the submit is dropped with no toast and no
        // request.
        val context = fragment.context ?: return
        // For example, a first entry of 1234 and a repeat of 1243 take the else branch: only a
        // mismatch toast is shown, and this listener does not dismiss the dialog.
        if (resultNumber == firstEnteredNewPin) {
            // Both handlers check the fragment's context themselves, since the result may arrive
            // after the fragment has detached.
            fragment.parentControlVm.parentControlUseCase.changePassword(verifiedOldPin, resultNumber)
                .subscribeBy(
                    onError = IncorrectPinHandler(fragment, dialog),
                    onComplete = pinChangedHandler(fragment, dialog),
                )
        } else {
            val toast = Toast(context)
            toast.showCustomToast(
                ResourceProvider.getString(R.string.pin_codes_dont_match),
                context,
                380,
                0 to 170
            )
            toast.show()
        }
    }

    override fun onCancel() {}
}

/** Success of the pin change: the dialog closes and the change is confirmed in a toast. */
internal fun pinChangedHandler(fragment: EditAdminProfileFragment, dialog: PinPickerDialog): () -> Unit = {
    dialog.dismiss()
    fragment.context?.let { context ->
        Toast(context).also { it.showCustomToast(ResourceProvider.getString(R.string.pin_changed_title), context, 380, 0 to 170) }.show()
    }
}
