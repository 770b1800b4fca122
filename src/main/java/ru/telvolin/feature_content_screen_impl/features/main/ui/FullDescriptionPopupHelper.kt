package ru.telvolin.feature_content_screen_impl.features.main.ui

import android.view.View
import android.widget.PopupWindow

class FullDescriptionPopupHelper(val root: View) {
    /**
     * Null when no popup is held. Callers must check it first.
     */
    var popupWindow: PopupWindow? = null
}
