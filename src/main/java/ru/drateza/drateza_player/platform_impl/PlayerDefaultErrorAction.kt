/*
 * Adapts a two-argument error callback into an error report to the statistics manager, carrying
 * the stored PlaybackException. The SoundData argument is ignored.
 */
package ru.drateza.drateza_player.platform_impl

import androidx.media3.common.PlaybackException
import ru.drateza.drateza_player.analytics.statistics.PlayerStatisticsManagerImpl
import ru.drateza.drateza_player.analytics.statistics.events.entity.SoundData
import ru.drateza.drateza_player.base.PlayableInfoAnalytics

internal class PlayerDefaultErrorAction(
    private val client: PlatformPlayerClient,
    private val playbackError: PlaybackException,
) : Function2<PlayableInfoAnalytics, SoundData, Unit> {
    /**
     * If statisticsManager is null, the safe cast and call do nothing and no error is reported.
     */
    operator fun invoke(playableInfoAnalytics: PlayableInfoAnalytics) {
        (client.statisticsManager as PlayerStatisticsManagerImpl?)?.onError(
            playableInfoAnalytics,
            playbackError
        )
    }

    override fun invoke(
        p1: PlayableInfoAnalytics,
        p2: SoundData,
    ) {
        // This delegates to the one-argument overload, so both entry points report the same way.
        invoke(p1)
    }
}
