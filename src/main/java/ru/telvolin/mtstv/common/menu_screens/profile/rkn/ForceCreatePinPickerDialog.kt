/*
 * Shows a four-digit, unmasked code picker for creating a pin, with title, step marker and
 * subtitle chosen by the CreateStage given at construction. The title is fixed when the dialog is
 * built. When the picker is shown, it marks step one or two, hides step three, sets the
 * incomplete-pin error text and then opens the picker empty.
 */
package ru.telvolin.mtstv.common.menu_screens.profile.rkn

import android.content.Context
import android.view.View
import android.widget.TextView
import atv.version.mts.R
import ru.telvolin.mtstv.common.ui.picker_dialogs.BaseFigurePickerDialog
import ru.telvolin.mtstv.common.ui.picker_dialogs.FigurePickerDialogListener

class ForceCreatePinPickerDialog(
    context: Context,
    private val stage: CreateStage,
) : BaseFigurePickerDialog(
    context = context,
    title = context.getString(titleRes(stage)),
    isPassword = false,
    figuresCount = 4,
    titleMargins = 0 to 170,
) {

    override fun getLayoutId(): Int = R.layout.dialog_code_picker

    override fun showDialogNumberPicker(
        previousValue: String,
        onNumberPickedListener: FigurePickerDialogListener?
    ) {
        val stepOne = findViewById<TextView>(R.id.resetPinStepOne)
        val stepTow = findViewById<TextView>(R.id.resetPinStepTow)
        // Only two steps apply to creation, so the third marker is hidden for every stage.
        findViewById<View>(R.id.resetPinStepThree).hide(true)
        val subTitle = findViewById<TextView>(R.id.dialog_subtitle)

        when (stage) {
            CreateStage.SET_NEW -> {
                stepOne.isSelected = true
                subTitle.setText(R.string.force_start_pin_create_set_pin_subtitle)
            }
            CreateStage.REPEAT -> {
                stepTow.isSelected = true
                subTitle.setText(R.string.force_start_pin_create_repeat_pin_subtitle)
            }
            // TRY_AGAIN restarts entry, so it marks step one again and only the subtitle differs
            // from SET_NEW.
            CreateStage.TRY_AGAIN -> {
                stepOne.isSelected = true
                subTitle.setText(R.string.force_start_pin_create_try_again_subtitle)
            }
        }
        setNewErrorMessage(context.getString(R.string.reset_pin_dialog_toast_not_full_pin))
        // The previous value is ignored and an empty string is passed, so each show starts with no
        // digits.
        super.showDialogNumberPicker("", onNumberPickedListener)
    }

    companion object {
        /**
         * Called in the superclass constructor arguments, where no instance member can be used
         * yet, so it lives in the companion.
         */
        private fun titleRes(stage: CreateStage) = when (stage) {
            CreateStage.SET_NEW -> R.string.force_start_pin_create_set_pin_title
            CreateStage.REPEAT -> R.string.force_start_pin_create_repeat_pin_title
            CreateStage.TRY_AGAIN -> R.string.force_start_pin_create_try_again_title
        }
    }
}
