/*
 * Keeps at most one full-screen PopupWindow showing a VodMeta's full description. show builds a
 * focusable ComposeView with the given background, opens it at the top-left of root and requests
 * focus so key events reach it; hide dismisses the window and clears the field.
 */
package ru.telvolin.feature_content_screen_impl.features.main.ui

import android.graphics.drawable.Drawable
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.compose.ui.platform.ComposeView
import ru.telvolin.mgw_content_api.models.VodMeta

/** The full description over the whole page, on the poster; back closes it through [show]'s callback. */
class FullDescriptionPopupHelper(val root: View) {
    var popupWindow: PopupWindow? = null

    fun show(meta: VodMeta, background: Drawable?, onBackClicked: () -> Unit) {
        // Hiding first means a second show replaces the old popup instead of stacking another
        // window.
        hide()
        val content = ComposeView(root.context).apply {
            this.background = background
            isFocusable = true
            isFocusableInTouchMode = true
            setContentWithDispose { FullDescriptionContent(meta).Content() }
            setOnKeyListener { _, keyCode, event ->
                (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP).also { if (it) onBackClicked() }
            }
        }
        popupWindow = PopupWindow(content, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true).apply {
            showAtLocation(root, Gravity.NO_GRAVITY, 0, 0)
        }
        content.requestFocus()
    }

    fun hide() {
        popupWindow?.dismiss()
        popupWindow = null
    }
}
