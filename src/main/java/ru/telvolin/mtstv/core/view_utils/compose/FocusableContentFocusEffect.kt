/*
 * Suspend function object that asks requester for focus only when focused is true; otherwise it
 * does nothing, and it never uses the scope.
 */
package ru.telvolin.mtstv.core.view_utils.compose

import androidx.compose.ui.focus.FocusRequester
import kotlinx.coroutines.CoroutineScope

internal class FocusableContentFocusEffect(
    private val focused: Boolean,
    private val requester: FocusRequester
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (focused) {
            requester.requestFocus()
        }
    }
}
