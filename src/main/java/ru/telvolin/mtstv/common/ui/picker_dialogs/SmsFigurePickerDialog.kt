/*
 * Configures the base picker for six-digit SMS codes titled from smscode_pickertitle, with its
 * width taken from dp(477, context). It is cyclical unless the caller passes false.
 */
package ru.telvolin.mtstv.common.ui.picker_dialogs

import android.content.Context

import atv.version.mts.R

class SmsFigurePickerDialog(
    context: Context,
    isCyclical: Boolean = true
) : BaseFigurePickerDialog(
    context,
    context.getString(R.string.smscode_pickertitle),
    isCyclical = isCyclical,
    figuresCount = 6,
    dialogWidth = dp(477, context).toInt()
)
