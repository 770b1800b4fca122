/*
 * Requests focus from the given FocusRequester only when focused is true; otherwise it does
 * nothing.
 */
package ru.telvolin.ds_components.compose

import androidx.compose.ui.focus.FocusRequester

suspend fun requestFocusIfNeeded(focused: Boolean, focusRequester: FocusRequester, ) {
    if (focused) {
        focusRequester.requestFocus()
    }
}
