/*
 * Sets up the figure picker for a ten-character phone number shown after a fixed prefix. The
 * prefix is set at construction and shown beside the pickers on every display. Earlier values lose
 * their first character.
 */
package ru.telvolin.mtstv.common.ui.picker_dialogs

import android.content.Context
import android.view.View
import android.widget.TextView

import atv.version.mts.R

class PhoneFigurePickerDialog(context: Context) :
    BaseFigurePickerDialog(
        context,
        context.getString(R.string.phone_number),
        maxNumberLength = 10,
        numPadVisibleWidth = dp(650, context)
    ) {
    companion object {}

    init {
        constantPrefix = context.getString(R.string.regott_enterphonenumber_button_enterphone_constantprefix)
    }

    override fun showDialogNumberPicker(previousValue: String, listener: FigurePickerDialogListener?) {
        super.showDialogNumberPicker(previousValue, listener)
        val constantTextView = findViewById<TextView>(R.id.textview_constanttext)
        val numberPickersContainer = findViewById<View>(R.id.number_pickers_container)
        constantTextView.visibility = View.VISIBLE
        numberPickersContainer.setPadding(0, 0, dp(30, context), 0)
        constantTextView.text = constantPrefix
    }

    override fun cutPreviousValueIfHasPrefix(previousValue: String) =
        if (previousValue.isNotEmpty()) previousValue.substring(1, previousValue.length) else ""
}
