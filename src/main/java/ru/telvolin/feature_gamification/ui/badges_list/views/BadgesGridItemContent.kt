/*
 * Renders the badge at one grid index and returns focus to the grid requester after a click. The
 * first badge asks for focus on launch until any badge gets focus.
 */
package ru.telvolin.feature_gamification.ui.badges_list.views

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.focus.FocusRequester
import androidx.tv.foundation.lazy.grid.TvLazyGridItemScope

import ru.telvolin.mtstv.huawei.api.domain.model.gamification.Badge

@Composable
fun TvLazyGridItemScope.BadgesGridItemContent(
    index: Int,
    items: List<Badge>,
    focusOnLaunch: MutableState<Boolean>,
    onBadgeClicked: (Badge) -> Unit,
    focusRequester: FocusRequester,
) {
    // All items share focusOnLaunch, so once any badge is focused, index 0 stops asking for focus
    // when recomposed.
    BadgeItem(
        badge = items[index],
        requestFocus = index == 0 && focusOnLaunch.value,
        onClicked = remember(onBadgeClicked) {
            { badge: Badge ->
                onBadgeClicked(badge)
                // Runs after onBadgeClicked has handled the badge.
                focusRequester.requestFocus()
            }
        },
        onFocused = remember {
            { focusOnLaunch.value = false }
        }
    )
}
