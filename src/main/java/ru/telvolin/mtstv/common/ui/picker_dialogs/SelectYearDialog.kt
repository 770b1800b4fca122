/*
 * Opens a cyclical four-digit picker titled from filter_select_year, and returns true from
 * isNeedToSetPreviousValue, which the base dialog queries.
 */
package ru.telvolin.mtstv.common.ui.picker_dialogs

import android.content.Context

import atv.version.mts.R

class SelectYearDialog(context: Context) :
    BaseFigurePickerDialog(
        context,
        title = context.getString(R.string.filter_select_year),
        isCyclical = true,
        figuresCount = 4
    ) {

    override fun isNeedToSetPreviousValue(): Boolean {
        return true
    }
}
