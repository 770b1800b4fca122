/*
 * Focus change listener that delegates to ViewUtils or reacts only to focus loss or to focus gain.
 */
package ru.valvonex.utils

import android.view.View
import atv.version.mts.R
import kotlin.disable

// classId selects which listener body this instance runs
class ViewUtilsLambda4(
    val classId: Int,
) : View.OnFocusChangeListener {
    override fun onFocusChange(
        view: View,
        hasFocus: Boolean,
    ) {
        when (classId) {
            0 -> ViewUtils.onViewFocusChange(view, hasFocus)
            1 -> if (!hasFocus) view.disable()
            2 -> if (!hasFocus) view.disable()
            else -> if (hasFocus) {
                // On gaining focus, the view passes it on to its child with id categoryName.
                view.findViewById<View>(R.id.categoryName).requestFocus()
            }
        }
    }
}
