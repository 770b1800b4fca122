/*
 * Display state of one media track row: its texts and its focused, enabled and selected flags.
 */
package ru.telvolin.feature_smart_player_impl.feature.main.view

import androidx.compose.runtime.Immutable

@Immutable
data class MediaTrackViewState(
    val title: String,
    val subtitle: String,
    val focused: Boolean,
    val enabled: Boolean,
    val selected: Boolean,
)
