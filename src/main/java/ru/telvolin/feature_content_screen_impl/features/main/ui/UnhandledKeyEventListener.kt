/*
 * Handles D-pad keys that no view consumed, but only while the root's focused child carries
 * borderTag. When isExpanded is true it dispatches MoreButtonUpClicked on up; otherwise it
 * dispatches MoreButtonDownClicked on down. MotionStateRenderer keeps isExpanded in step with the
 * layout state.
 */
package ru.telvolin.feature_content_screen_impl.features.main.ui

import android.view.KeyEvent
import android.view.View
import androidx.core.view.ViewCompat.OnUnhandledKeyEventListenerCompat

internal class UnhandledKeyEventListener(
    private val view: ContentScreenView,
    private val borderTag: String
) : OnUnhandledKeyEventListenerCompat {

    var isExpanded = false

    override fun onUnhandledKeyEvent(v: View, event: KeyEvent): Boolean {
        val focused = view.binding.rootView.focusedChild
        if (focused?.tag != borderTag) {
            return false
        }
        // Returning true consumes every key while a transition runs, so no key reaches other
        // handlers until it ends.
        if (view.transitionListener.inTransition) {
            return true
        }
        // Only ACTION_DOWN is handled; the matching key-up returns false as unhandled.
        return if (isExpanded && event.keyCode == KeyEvent.KEYCODE_DPAD_UP && event.action == KeyEvent.ACTION_DOWN) {
            view.dispatch(ContentScreenView.Event.MoreButtonUpClicked)
            true
        } else if (!isExpanded && event.keyCode == KeyEvent.KEYCODE_DPAD_DOWN && event.action == KeyEvent.ACTION_DOWN) {
            view.dispatch(ContentScreenView.Event.MoreButtonDownClicked)
            true
        } else {
            false
        }
    }
}
