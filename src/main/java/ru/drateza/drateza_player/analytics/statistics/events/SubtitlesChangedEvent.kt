/*
 * Builds the core_player_subtitles_changed analytics event. It holds the shared player fields plus
 * the newly selected subtitle name and code and the list of available subtitle tracks.
 */
package ru.drateza.drateza_player.analytics.statistics.events

import ru.drateza.drateza_player.analytics.statistics.events.entity.CoreCommonData
import ru.drateza.drateza_player.analytics.statistics.events.entity.CoreContentData
import ru.drateza.drateza_player.analytics.statistics.events.entity.SoundData
import ru.drateza.drateza_player.analytics.statistics.events.entity.VideoInfoData

class SubtitlesChangedEvent(
    commonData: CoreCommonData?,
    contentData: CoreContentData?,
    soundData: SoundData?,
    videoInfoData: VideoInfoData?,
    private val selectedSubtitlesName: String,
    private val selectedSubtitlesCode: String,
    private val availableSubtitles: List<String>
) : PlayerCoreCommonEvent(
    eventName = "core_player_subtitles_changed",
    commonData = commonData,
    contentData = contentData,
    soundData = soundData,
    videoInfoData = videoInfoData
) {

    override fun getEventParams(): Map<String, Any?> {
        val parameters = super.getEventParams().toMutableMap()
        // These are the same keys as in the playback-start event, appended after the common
        // fields. Adding a key that already exists would replace its value, but none of the shared
        // keys match these.
        parameters += mapOf(
            "subtitles_name" to selectedSubtitlesName,
            "subtitles_code" to selectedSubtitlesCode,
            "subtitles_available" to availableSubtitles
        )
        return parameters
    }
}
