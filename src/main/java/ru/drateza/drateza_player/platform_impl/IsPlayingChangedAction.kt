/*
 * Callback that reports a play or pause change to the statistics manager, together with the
 * current subtitle track and the list of available subtitle languages.
 */
package ru.drateza.drateza_player.platform_impl

import ru.drateza.drateza_player.analytics.statistics.events.entity.SoundData
import ru.drateza.drateza_player.base.MediaLanguageTrack
import ru.drateza.drateza_player.base.PlayableInfoAnalytics

internal class IsPlayingChangedAction(
    private val client: PlatformPlayerClient,
    private val isPlaying: Boolean
) : (PlayableInfoAnalytics, SoundData?) -> Unit {
    override fun invoke(info: PlayableInfoAnalytics, sound: SoundData?) {
        // The subtitle track is read once, so the name and the language code both come from the
        // same track.
        val currentSubtitleTrack = client.mediaProvider.currentSubtitleTrack.value
        // If statisticsManager is null, nothing is reported.
        client.statisticsManager?.apply {
            onPlaying(
                info,
                this@IsPlayingChangedAction.isPlaying,
                MediaLanguageTrack.getCorrectTranslatedName(currentSubtitleTrack),
                MediaLanguageTrack.getCorrectLangCode(currentSubtitleTrack),
                client.mediaProvider.getAvailableSubtitlesCodes()
            )
        }
    }
}
