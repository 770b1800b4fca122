/*
 * Lays out subscription cards in a horizontally scrolling TV row, centred with 12dp gaps and 40dp
 * side padding, and reports the tapped card's item through onItemClicked. One FocusRequester is
 * bound to the card at index 0, and focusRestorer uses it as the fallback target when focus enters
 * the row.
 */
package ru.telvolin.feature_onboarding.ui.subscription.views

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.focusRestorer
import androidx.compose.ui.unit.dp
import androidx.tv.foundation.lazy.list.itemsIndexed
import androidx.tv.foundation.lazy.list.TvLazyRow
import ru.telvolin.mtstv.huawei.api.domain.model.onboarding.SubscriptionOnboardingItem

@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun SubscriptionsRow(
    modifier: Modifier = Modifier,
    items: List<SubscriptionOnboardingItem>,
    onItemClicked: (SubscriptionOnboardingItem) -> Unit,
) {
    // Wrapped in remember so the same requester survives recompositions; that keeps the restorer
    // and the first card pointing at one object.
    val focusRequester = remember { FocusRequester() }
    // focusRestorer brings focus back to the card that last had it. When no card has held focus
    // yet, it sends focus to the requester instead.
    TvLazyRow(
        modifier = modifier.focusRestorer { focusRequester },
        contentPadding = PaddingValues(horizontal = 40.dp),
        horizontalArrangement = Arrangement.spacedBy(
            space = 12.dp,
            alignment = Alignment.CenterHorizontally
        )
    ) {
        // Each card's onClick captures its own item, so the callback gets the exact element that
        // was clicked.
        itemsIndexed(items) { index, item ->
            // The first item receives focus when the row is entered
            SubscriptionItem(
                modifier = Modifier.conditional(index == 0) { focusRequester(focusRequester) },
                item = item,
                onClick = { onItemClicked(item) }
            )
        }
    }
}
