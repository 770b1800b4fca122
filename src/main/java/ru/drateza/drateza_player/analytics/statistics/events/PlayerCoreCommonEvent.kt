/*
 * Gathers the parameters shared by player analytics events into one ordered map. Each optional
 * data object adds its own block of keys, and a null object adds nothing. The shown subclasses
 * call getEventParams or getCommonParams and then append their own keys, so the common fields come
 * first.
 */
package ru.drateza.drateza_player.analytics.statistics.events

import ru.drateza.drateza_player.analytics.statistics.events.entity.CoreCommonData
import ru.drateza.drateza_player.analytics.statistics.events.entity.CoreContentData
import ru.drateza.drateza_player.analytics.statistics.events.entity.CoreLiveData
import ru.drateza.drateza_player.analytics.statistics.events.entity.CoreVodData
import ru.drateza.drateza_player.analytics.statistics.events.entity.CoreVodSerialData
import ru.drateza.drateza_player.analytics.statistics.events.entity.SoundData
import ru.drateza.drateza_player.analytics.statistics.events.entity.VideoInfoData
import ru.drateza.drateza_player_utils.analytics.AnalyticsEvent

open class PlayerCoreCommonEvent(
    eventName: String,
    private val commonData: CoreCommonData?,
    private val contentData: CoreContentData?,
    private val soundData: SoundData? = null,
    private val videoInfoData: VideoInfoData? = null
) : AnalyticsEvent(eventName) {

    override fun getEventParams(): Map<String, Any?> {
        return getCommonParams()
    }

    fun getCommonParams(): LinkedHashMap<String, Any?> {
        // A LinkedHashMap keeps insertion order, so keys appear as common, then content, then
        // sound, then video fields. Each call returns a new map that the caller may change.
        val result = LinkedHashMap<String, Any?>()
        commonData?.let {
            result += mapOf(
                "event_timestamp" to it.eventTimestamp,
                "content_type" to it.contentType,
                "content_id" to it.contentId,
                "content_name" to it.contentName,
                "url_playback_session_id" to it.urlPlaybackSessionId
            )
        }
        // The when has no else branch, so it compiles only while the content data type is limited
        // to these three kinds. A serial entry repeats the VOD keys and adds season and episode.
        contentData?.let {
            result += when (it) {
                is CoreLiveData -> mapOf(
                    "channel_name" to it.channelName,
                    "channel_id" to it.channelId,
                    "channel_gid" to it.channelGid
                )
                is CoreVodData -> mapOf(
                    "content_provider" to it.contentProvider,
                    "content_gid" to it.contentGid
                )
                is CoreVodSerialData -> mapOf(
                    "content_provider" to it.contentProvider,
                    "content_gid" to it.contentGid,
                    "season" to it.season,
                    "episode" to it.episode
                )
            }
        }
        // The common and content blocks put every key with whatever value it holds. Sound and
        // video fields are added one by one and only when non-null, so muted true with a null
        // volume yields just is_muted.
        soundData?.let {
            it.isMuted?.let { muted -> result["is_muted"] = muted }
            it.volume?.let { volume -> result["volume"] = volume }
        }
        videoInfoData?.let { videoInfoData ->
            videoInfoData.playerCurrentVideoProfileResolution?.let {
                result["player_current_video_profile_resolution"] = it
            }
            videoInfoData.playerCurrentVideoProfileBandwidth?.let {
                result["player_current_video_profile_bandwidth"] = it
            }
            videoInfoData.userSelectedVideoProfile?.let {
                result["user_selected_video_profile"] = it
            }
        }
        return result
    }
}
