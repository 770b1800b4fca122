/*
 * Runnable that forwards its stored view and integer to one of three ViewUtils handlers, chosen by
 * classId.
 */
package ru.valvonex.utils

import android.view.View

// classId selects which task body this instance runs
class ViewUtilsLambda5(
    val view: View,
    val value: Int,
    val classId: Int,
) : Runnable {
    override fun run() {
        when (classId) {
            0 -> ViewUtils.onPostedViewAction(view, value)
            1 -> ViewUtils.onPostedViewUpdate(view, value)
            else -> ViewUtils.onPostedViewChange(view, value)
        }
    }
}
