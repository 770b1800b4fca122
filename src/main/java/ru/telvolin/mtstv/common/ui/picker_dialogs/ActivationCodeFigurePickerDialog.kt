/*
 * Sets up the shared figure picker for an activation code. It allows at most 14 characters, uses a
 * single picker and has a wider visible number pad of 810 dp.
 */
package ru.telvolin.mtstv.common.ui.picker_dialogs

import android.content.Context

import atv.version.mts.R

class ActivationCodeFigurePickerDialog(context: Context) :
    BaseFigurePickerDialog(
        context,
        context.getString(R.string.stb_activation_code_pickertitle),
        maxNumberLength = 14,
        numOfPickers = 1,
        numPadVisibleRightMargin = dp(10, context).toFloat(),
        numPadVisibleWidth = dp(810, context)
    ) {
    companion object
}
