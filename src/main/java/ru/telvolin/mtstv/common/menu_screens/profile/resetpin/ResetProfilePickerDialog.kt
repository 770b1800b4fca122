/*
 * Configures a digit-entry dialog for one step of the PIN reset flow. The stage chooses the title
 * and the digit count: six for the SMS code and four for either PIN step. It also decides which of
 * three step labels is highlighted and which are ticked. showDialogNumberPicker marks the step
 * indicators and sets the message for incomplete input, then hands off to the base picker.
 */
package ru.telvolin.mtstv.common.menu_screens.profile.resetpin

import android.content.Context
import android.widget.TextView

import atv.version.mts.R

import ru.telvolin.mtstv.common.ui.picker_dialogs.BaseFigurePickerDialog
import ru.telvolin.mtstv.common.ui.picker_dialogs.FigurePickerDialogListener

class ResetProfilePickerDialog(
    context: Context,
    val stage: ResetStage
) : BaseFigurePickerDialog(
    context = context,
    title = context.getString(
        when (stage) {
            /**
             * Any stage other than the three dialog stages falls back to the step-one title.
             */
            ResetStage.DIALOG_CODE -> R.string.reset_pin_dialog_title_dialog_step_1
            ResetStage.DIALOG_SET_PIN -> R.string.reset_pin_dialog_title_dialog_step_2
            ResetStage.DIALOG_REPEAT_PIN -> R.string.reset_pin_dialog_title_dialog_step_3
            else -> R.string.reset_pin_dialog_title_dialog_step_1
        }
    ),
    figuresCount = if (stage == ResetStage.DIALOG_CODE) 6 else 4,
    titleMargins = Pair(0, 170)
) {

    override fun getLayoutId() = R.layout.dialog_code_picker

    override fun showDialogNumberPicker(
        previousValue: String,
        listener: FigurePickerDialogListener?
    ) {
        val resetPinStepOne = findViewById<TextView>(R.id.resetPinStepOne)
        val resetPinStepTow = findViewById<TextView>(R.id.resetPinStepTow)
        val resetPinStepThree = findViewById<TextView>(R.id.resetPinStepThree)
        // Earlier steps get the check drawable at their start and the current step is selected.
        // For example, DIALOG_REPEAT_PIN ticks steps one and two and selects step three.
        when (stage) {
            ResetStage.DIALOG_SET_PIN -> {
                resetPinStepTow.isSelected = true
                resetPinStepOne.setCompoundDrawablesWithIntrinsicBounds(R.drawable.check_for_step, 0, 0, 0)
            }

            ResetStage.DIALOG_REPEAT_PIN -> {
                resetPinStepThree.isSelected = true
                resetPinStepOne.setCompoundDrawablesWithIntrinsicBounds(R.drawable.check_for_step, 0, 0, 0)
                resetPinStepTow.setCompoundDrawablesWithIntrinsicBounds(R.drawable.check_for_step, 0, 0, 0)
            }

            else -> {
                resetPinStepOne.isSelected = true
            }
        }
        setNewErrorMessage(
            context.getString(
                when (stage) {
                    ResetStage.DIALOG_SET_PIN, ResetStage.DIALOG_REPEAT_PIN -> R.string.reset_pin_dialog_toast_not_full_pin
                    else -> R.string.reset_pin_dialog_toast_not_full_code
                }
            )
        )
        // previousValue is ignored here, so every step dialog opens with no digits entered.
        super.showDialogNumberPicker("", listener)
    }
}
