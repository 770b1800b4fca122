/*
 * Draws one row of the levels list, and every index gets a full-width LevelItem whose click action
 * carries the items requester, the navigator and its own index. Only the row at index 0 is also
 * tied to the first-item focus requester, so focus sent to that requester lands on the first row.
 */
package ru.telvolin.feature_gamification.ui.levels_list.views

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.tv.foundation.lazy.list.TvLazyListItemScope
import ru.telvolin.feature_gamification.features.levels_list.LevelsScreenNavigator

/**
 * Content of a single item in the levels list
 */
class LevelsItemContent(
    private val items: List<Int>,
    private val firstItemFocusRequester: FocusRequester,
    private val itemsRequester: FocusRequester,
    private val navigator: LevelsScreenNavigator
) {
    @Composable
    operator fun invoke(scope: TvLazyListItemScope, index: Int) {
        when (items[index]) {
            else -> {
                // Keyed remember keeps one lambda across recompositions and builds a new one only
                // when the requester changes.
                val firstItemFocus: Modifier.() -> Modifier = remember(firstItemFocusRequester) {
                    { focusRequester(firstItemFocusRequester) }
                }
                LevelItem(
                    modifier = Modifier
                        .fillMaxWidth()
                        .conditional(
                            condition = index == 0,
                            ifTrue = firstItemFocus),
                    onItemClick = LevelItemClickAction(
                        itemsRequester = itemsRequester,
                        navigator = navigator,
                        index = index
                    )
                )
            }
        }
    }
}
