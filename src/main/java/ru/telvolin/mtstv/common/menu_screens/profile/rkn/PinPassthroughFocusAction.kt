/*
 * Suspending extension that only requests focus on the receiver.
 */
package ru.telvolin.mtstv.common.menu_screens.profile.rkn

import androidx.compose.ui.focus.FocusRequester

suspend fun FocusRequester.focusPinPassthrough() {
    requestFocus()
}
