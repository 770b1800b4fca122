/*
 * Jumps a scroll state to an absolute pixel offset by scrolling the difference. For example, at
 * 120 going to 300, it scrolls by 180.
 */
package ru.telvolin.mtstv.common.reminder.future_reminder

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.gestures.scrollBy

suspend fun scrollToPosition(scrollState: ScrollState, newScrollPosition: Int) {
    val currentScrollPosition = scrollState.value
    val delta = newScrollPosition - currentScrollPosition
    scrollState.scrollBy(delta.toFloat())
}
