/*
 * Emits a fixed vertical gap 13 dp high. It takes a TvLazyListItemScope, so it is meant to be
 * called as an item of a TV lazy list.
 */
package ru.telvolin.feature_gamification.ui.levels_list.views

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.tv.foundation.lazy.list.TvLazyListItemScope

internal class LevelItemSpacer {

    @Composable
    operator fun invoke(item: TvLazyListItemScope) {
        Spacer(Modifier.height(13.dp))
    }
}
