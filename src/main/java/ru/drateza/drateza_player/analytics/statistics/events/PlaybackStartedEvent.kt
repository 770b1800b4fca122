/*
 * Builds the core_player_playback_started analytics event. It holds the shared player fields
 * collected by PlayerCoreCommonEvent, followed by the chosen subtitle track's name and code and
 * the list of tracks on offer.
 */
package ru.drateza.drateza_player.analytics.statistics.events

import ru.drateza.drateza_player.analytics.statistics.events.entity.CoreCommonData
import ru.drateza.drateza_player.analytics.statistics.events.entity.CoreContentData
import ru.drateza.drateza_player.analytics.statistics.events.entity.SoundData
import ru.drateza.drateza_player.analytics.statistics.events.entity.VideoInfoData

class PlaybackStartedEvent(
    commonData: CoreCommonData?,
    contentData: CoreContentData?,
    soundData: SoundData?,
    videoInfoData: VideoInfoData?,
    private val selectedSubtitlesName: String,
    private val selectedSubtitlesCode: String,
    private val availableSubtitles: List<String>
) : PlayerCoreCommonEvent(
    eventName = "core_player_playback_started",
    commonData = commonData,
    contentData = contentData,
    soundData = soundData,
    videoInfoData = videoInfoData
) {

    override fun getEventParams(): Map<String, Any?> {
        val parameters = super.getEventParams().toMutableMap()
        // The three subtitle keys are appended after the common ones. availableSubtitles goes in
        // as a single list value, so an empty list still produces a subtitles_available entry.
        parameters += mapOf(
            "subtitles_name" to selectedSubtitlesName,
            "subtitles_code" to selectedSubtitlesCode,
            "subtitles_available" to availableSubtitles
        )
        return parameters
    }
}
