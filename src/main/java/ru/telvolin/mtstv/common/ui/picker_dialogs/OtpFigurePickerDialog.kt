/*
 * Sets up the shared figure picker for a five-character SMS code with a 380 dp pad, keeping the
 * base defaults for everything else.
 */
package ru.telvolin.mtstv.common.ui.picker_dialogs

import android.content.Context

import atv.version.mts.R

class OtpFigurePickerDialog(context: Context) :
    BaseFigurePickerDialog(
        context,
        title = context.getString(R.string.smscode_pickertitle_otp),
        maxNumberLength = 5,
        numPadVisibleWidth = dp(380, context)
    ) {
    companion object
}
