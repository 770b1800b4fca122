package ru.valvonex.utils

import android.view.View

// classId selects which task body this instance runs
class ViewUtilsLambda8(
    val view: View,
    val first: Int,
    val second: Int,
    val classId: Int,
) : Runnable {
    override fun run() {
        // Any id other than 0 falls through to onPostedTwoValueChange with the same arguments.
        when (classId) {
            0 -> ViewUtils.onPostedTwoValueUpdate(view, first, second)
            else -> ViewUtils.onPostedTwoValueChange(view, first, second)
        }
    }
}
