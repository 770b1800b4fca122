package ru.telvolin.mtstv.common.banners

import ru.telvolin.mtstv.analytics.feature.playback.PlayerMetrics

/** Receives the trailer player's start and close, with the metrics of that playback. */
interface BannerTrailerPlayerAnalyticsDelegate {
    fun playerStarted(metrics: PlayerMetrics)

    /** [timePlayed] is the time in ms from the start to the close. */
    fun playerClosed(metrics: PlayerMetrics, timePlayed: Long)
}
