package ru.valvonex.utils

import android.widget.ProgressBar

// classId selects which task body this instance runs
class ViewUtilsLambda6(
    val bar: ProgressBar,
    val value: Int,
    val classId: Int,
) : Runnable {
    override fun run() {
        // Any id other than 0 falls through to onPostedProgressChange.
        when (classId) {
            0 -> ViewUtils.onPostedProgressUpdate(bar, value)
            else -> ViewUtils.onPostedProgressChange(bar, value)
        }
    }
}
