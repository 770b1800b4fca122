/*
 * Builds the playback_stop analytics event with the same three-step layout as the start event:
 * first content, player and search-shelf values, then card details when a card is given, then
 * season and episode. It adds the watched time as playtime_ms and has no start cause.
 * Transliteration is off, and enum values are lowercased with the default locale.
 */
package ru.telvolin.mtstv.analytics.builders.appmetrica

import java.util.Locale
import ru.telvolin.mtstv.analytics.EventBuilder
import ru.telvolin.mtstv.analytics.feature.playback.PlaybackContentType
import ru.telvolin.mtstv.analytics.feature.playback.PlayerMetrics
import ru.telvolin.mtstv.analytics.feature.player.AnalyticMovieStoryType
import ru.elsavo.common_api.entity.CardMetrics
import ru.elsavo.common_api.entity.ContentProvider
import ru.elsavo.common_api.entity.SearchShelfMetrics

class PlaybackStopEventBuilder(
    screen: String,
    contentType: PlaybackContentType,
    provider: ContentProvider? = null,
    contentId: String,
    contentName: String,
    contentGid: String? = null,
    season: Int? = null,
    episode: Int? = null,
    channelId: String? = null,
    channelName: String? = null,
    playtimeMs: Long,
    playerMetrics: PlayerMetrics,
    cardMetrics: CardMetrics? = null,
    type: AnalyticMovieStoryType? = null,
    filters: Map<String, String>? = null,
    searchShelfMetrics: SearchShelfMetrics? = null,
) : EventBuilder("playback_stop") {
    /**
     * Fixed to false for every instance.
     */
    override val doNeedTransliteration: Boolean
        get() = false

    init {
        // Duration is sent as text, or "" when it is missing, whereas the start event passes the
        // raw value. Term is passed through unchanged, so an empty query stays an empty string
        // here. media_id takes mediaIdString first, then mediaId as text, then "".
        appendIfNotNull(
            mapOf(
                "content_type" to contentType.name.lowercase(Locale.getDefault()),
                "content_provider" to provider?.name?.lowercase(Locale.getDefault()).orEmpty(),
                "screen" to screen,
                "current_time" to playerMetrics.currentTime,
                "content_id" to contentId,
                "content_name" to contentName,
                "content_gid" to contentGid.orEmpty(),
                "channel_id" to channelId.orEmpty(),
                "channel_name" to channelName.orEmpty(),
                "media_id" to (playerMetrics.mediaIdString ?: playerMetrics.mediaId?.toString()).orEmpty(),
                "duration" to (playerMetrics.duration?.toString().orEmpty()),
                "quality" to playerMetrics.quality,
                "play_url" to playerMetrics.playUrl.orEmpty(),
                "story_type" to type?.name?.lowercase(Locale.getDefault()).orEmpty(),
                "playtime_ms" to playtimeMs,
                "filters" to filters,
                "term" to searchShelfMetrics?.searchQuery,
                "shelf_name" to searchShelfMetrics?.shelfName,
                "shelf_index" to searchShelfMetrics?.shelfIndex,
                "shelf_id" to searchShelfMetrics?.shelfId
            )
        )
        // shelf_id, shelf_name and shelf_index repeat keys from the first map, so EventBuilder's
        // handling of repeated keys decides which value wins. card_index is one-based: a cardIndex
        // of 2 is sent as 3.
        append(
            if (cardMetrics != null) {
                mapOf(
                    "card_gid" to cardMetrics.cardGlobalId.orEmpty(),
                    "card_index" to cardMetrics.cardIndex + 1,
                    "card_id" to cardMetrics.cardId,
                    "card_name" to cardMetrics.cardName,
                    "shelf_id" to cardMetrics.shelfId,
                    "shelf_name" to cardMetrics.shelfName,
                    "shelf_index" to cardMetrics.shelfIndex
                )
            } else {
                emptyMap()
            }
        )
        // Each of season and episode is put only when it is non-null; a call with neither appends
        // an empty map.
        append(
            LinkedHashMap<String, Int>().apply {
                season?.let { put("season", it) }
                episode?.let { put("episode", it) }
            }
        )
    }
}
