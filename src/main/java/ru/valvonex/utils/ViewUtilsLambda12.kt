/*
 * Runnable that scrolls the NestedScrollView to its start when classId is 0 and to its end
 * otherwise.
 */
package ru.valvonex.utils

import androidx.core.widget.NestedScrollView

class ViewUtilsLambda12(private val f0: NestedScrollView, private val classId: Int) : Runnable {
    override fun run() {
        when (classId) {
            0 -> ViewUtils.scrollNestedViewToStart(f0)
            else -> ViewUtils.scrollNestedViewToEnd(f0)
        }
    }
}
