package ru.telvolin.mtstv.common.media

import android.view.View
import android.view.ViewGroup

/**
 * Runs when the trailer's player block is hidden: the focused control inside [root] gives up
 * focus, so remote keys no longer reach the hidden player; [root] keeps the focus if it can.
 */
class TrailerPlayerDetachHandler(private val root: View) : () -> Unit {
    override fun invoke() {
        val focused = root.findFocus() ?: return
        if (focused === root) return
        focused.clearFocus()
        if (root is ViewGroup) root.descendantFocusability = ViewGroup.FOCUS_BEFORE_DESCENDANTS
        root.isFocusable = true
        root.requestFocus()
    }
}
