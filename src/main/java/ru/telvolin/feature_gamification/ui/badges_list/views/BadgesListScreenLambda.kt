/*
 * Grid item showing the achievements title header, whose back action sends GoBack through onEvent.
 */
package ru.telvolin.feature_gamification.ui.badges_list.views

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.tv.foundation.lazy.grid.TvLazyGridItemScope

import atv.version.mts.R

@Composable
fun TvLazyGridItemScope.BadgesListScreenHeader(onEvent: (BadgesFeatureEvent) -> Unit) {
    // Rebuilt only when onEvent changes, so recompositions keep the same lambda.
    val onBack = remember(onEvent) {
        { onEvent(BadgesFeatureEvent.Action.GoBack) }
    }
    ScreenHeader(R.string.feature_gamification_achievements_title, onBack)
}
