/*
 * Groups the states of the skip-splash, watch-credits and next-series buttons; the defaults start
 * each one hidden and unfocused.
 */
package ru.telvolin.feature_smart_player_impl.feature.main.view

import androidx.compose.runtime.Stable

@Stable
data class ChaptersControlViewState(
    val skipSplashBtnState: ChaptersControlBtnViewState = ChaptersControlBtnViewState(),
    val watchCreditsButtonState: ChaptersControlBtnViewState = ChaptersControlBtnViewState(),
    val nextSeriesButtonState: NextSeriesButtonState = NextSeriesButtonState()
)
