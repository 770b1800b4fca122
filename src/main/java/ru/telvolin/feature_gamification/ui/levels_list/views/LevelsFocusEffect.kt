/*
 * Moves focus to the items' FocusRequester when run as a composition effect.
 */
package ru.telvolin.feature_gamification.ui.levels_list.views

import androidx.compose.ui.focus.FocusRequester
import kotlinx.coroutines.CoroutineScope

/**
 * Handles effect on composition
 */
class LevelsFocusEffect(private val itemsRequester: FocusRequester) {
    suspend operator fun invoke(coroutineScope: CoroutineScope) {
        // The requester must already be attached to a composed node, or the request fails.
        itemsRequester.requestFocus()
    }
}
