/*
 * Gathers a failed playback's context into one "player_error" parameter map. The content and
 * channel fields come from the constructor, while the position, media id, duration, resolution and
 * URL come from PlayerMetrics. Enum values are sent as lower-case names. Every argument except the
 * content type and the error code and message has a null default, so callers pass only what they
 * have.
 */
package ru.telvolin.mtstv.analytics.builders.appmetrica

import java.util.Locale
import ru.telvolin.mtstv.analytics.EventBuilder
import ru.telvolin.mtstv.analytics.feature.playback.PlaybackContentType
import ru.telvolin.mtstv.analytics.feature.playback.PlayerMetrics
import ru.telvolin.mtstv.analytics.feature.player.AnalyticMovieStoryType
import ru.elsavo.common_api.entity.ContentProvider

/**
 * Builds the "player_error" event of a failed playback: what played (content or channel programme),
 * where the player stood, and the error's code and message.
 */
class PlayerErrorEventBuilder(
    contentType: PlaybackContentType?,
    provider: ContentProvider? = null,
    contentId: String? = null,
    contentName: String? = null,
    contentGid: String? = null,
    season: Int? = null,
    episode: Int? = null,
    channelId: String? = null,
    channelName: String? = null,
    playerMetrics: PlayerMetrics? = null,
    type: AnalyticMovieStoryType? = null,
    errorCode: String?,
    errorMessage: String?,
    isPlaying: Boolean? = null,
    isLoading: Boolean? = null,
) : EventBuilder("player_error") {
    /**
     * Fixed to false for this event.
     */
    override val doNeedTransliteration: Boolean = false

    init {
        // media_id prefers the string id: with mediaIdString null and mediaId 42, it is "42".
        // current_time and duration come from PlayerMetrics in whole seconds, so a positionMs of
        // 90500 gives 90. quality stays null unless both width and height are set.
        appendIfNotNull(
            mapOf(
                "content_type" to contentType?.name?.lowercase(Locale.getDefault()),
                "content_provider" to provider?.name?.lowercase(Locale.getDefault()),
                "content_id" to contentId,
                "content_name" to contentName,
                "content_gid" to contentGid,
                "season" to season,
                "episode" to episode,
                "channel_id" to channelId,
                "channel_name" to channelName,
                "current_time" to playerMetrics?.currentTime,
                "media_id" to (playerMetrics?.mediaIdString ?: playerMetrics?.mediaId?.toString()),
                "duration" to playerMetrics?.duration,
                "quality" to playerMetrics?.quality,
                "play_url" to playerMetrics?.playUrl,
                "story_type" to type?.name?.lowercase(Locale.getDefault()),
                "error_code" to errorCode,
                "error_message" to errorMessage,
                "is_playing" to isPlaying,
                "is_loading" to isLoading,
            )
        )
    }
}
