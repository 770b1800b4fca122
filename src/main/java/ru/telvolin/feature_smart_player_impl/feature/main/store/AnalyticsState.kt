/*
 * Holds analytics context for one playback; preparingStartedAt is read from the clock at
 * construction, and copy() keeps it.
 */
package ru.telvolin.feature_smart_player_impl.feature.main.store

import ru.telvolin.mtstv.analytics.feature.playback.PlaybackStartCause

data class AnalyticsState(
    val preparingStartedAt: Long = System.currentTimeMillis(),
    val playbackStartCause: PlaybackStartCause = PlaybackStartCause.AUTO,
    val searchQuery: String? = null,
)
