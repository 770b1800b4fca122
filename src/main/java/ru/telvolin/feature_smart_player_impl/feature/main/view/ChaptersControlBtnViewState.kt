/*
 * Visibility and focus of one chapter button; the defaults give a hidden, unfocused button.
 */
package ru.telvolin.feature_smart_player_impl.feature.main.view

import androidx.compose.runtime.Stable

@Stable
data class ChaptersControlBtnViewState(
    val isVisible: Boolean = false,
    val focused: Boolean = false,
)
