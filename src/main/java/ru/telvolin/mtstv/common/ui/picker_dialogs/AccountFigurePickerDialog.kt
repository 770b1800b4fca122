/*
 * Sets up the shared figure picker for an account number. It allows at most 12 characters, uses
 * seven pickers and sizes the visible number pad in dp.
 */
package ru.telvolin.mtstv.common.ui.picker_dialogs

import android.content.Context

import atv.version.mts.R

class AccountFigurePickerDialog(context: Context) :
    BaseFigurePickerDialog(
        context,
        context.getString(R.string.account_number_pickertitle),
        maxNumberLength = 12,
        numOfPickers = 7,
        numPadVisibleRightMargin = dp(10, context).toFloat(),
        numPadVisibleWidth = dp(710, context)
    ) {
    companion object
}
