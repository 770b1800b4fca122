/*
 * Runnable that performs one view task chosen by classId, including handlers in ViewUtils and
 * BaseSurfacedMediaAdapter.
 */
package ru.valvonex.utils

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import ru.valvonex.player.adapter.BaseSurfacedMediaAdapter

// classId selects which task body this instance runs
class ViewUtilsLambda7(
    val view: View,
    val classId: Int,
) : Runnable {
    override fun run() {
        when (classId) {
            0 -> ViewUtils.onPostedViewTask(view)
            // Asks the system input method service to show the soft keyboard for this view, with
            // no extra flags.
            1 -> (view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).showSoftInput(view, 0)
            2 -> view.requestLayout()
            3 -> BaseSurfacedMediaAdapter.onPostedSurfaceViewUpdate(view)
            else -> BaseSurfacedMediaAdapter.onPostedSurfaceViewChange(view)
        }
    }
}
