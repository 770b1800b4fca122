/*
 * Movie-stories option row; title and subtitle are string resource IDs, plus focus and selection.
 */
package ru.telvolin.feature_smart_player_impl.feature.main.view

import androidx.annotation.StringRes
import androidx.compose.runtime.Stable

@Stable
data class MovieStoriesSettingViewState(
    @StringRes val title: Int,
    @StringRes val subtitle: Int,
    val focused: Boolean,
    val selected: Boolean,
)
