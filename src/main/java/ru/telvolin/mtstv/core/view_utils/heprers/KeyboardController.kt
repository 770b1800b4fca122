package ru.telvolin.mtstv.core.view_utils.heprers

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import java.lang.ref.WeakReference

/**
 * Shows and hides the on-screen keyboard for text fields. While the keyboard is up,
 * [scrollLocked] is true, so idle-time features (the screensaver) leave the screen alone.
 */
class KeyboardController(
    context: Context
) {
    private val inputMethodManager =
        context.applicationContext.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager

    private var lastView: WeakReference<View>? = null

    @Volatile
    var scrollLocked: Boolean = false
        private set

    /** Opens the keyboard for [view] once it is attached and focused. */
    fun showKeyboard(view: View) {
        lastView = WeakReference(view)
        scrollLocked = true
        view.post {
            view.requestFocus()
            inputMethodManager.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
        }
    }

    /** Closes the keyboard opened for [view], or for the last view shown when none is given. */
    fun hideKeyboard(view: View? = null) {
        val target = view ?: lastView?.get()
        target?.let { inputMethodManager.hideSoftInputFromWindow(it.windowToken, 0) }
        scrollLocked = false
    }

    /** Closes the keyboard and forgets the view it was opened for. */
    fun dispose() {
        hideKeyboard()
        lastView = null
    }
}
