/*
 * Builds the playback_start analytics event by flattening the constructor arguments into key-value
 * parameters inside init, through three appends made in a fixed order. The first append carries
 * the content, player and search-shelf values. The second adds card details when a card is given,
 * and the third adds season and episode. Transliteration is switched off, and enum values are sent
 * as their constant names lowercased with the device's default locale.
 */
package ru.telvolin.mtstv.analytics.builders.appmetrica

import java.util.Locale
import ru.telvolin.mtstv.analytics.EventBuilder
import ru.telvolin.mtstv.analytics.feature.playback.PlaybackContentType
import ru.telvolin.mtstv.analytics.feature.playback.PlaybackStartCause
import ru.telvolin.mtstv.analytics.feature.playback.PlayerMetrics
import ru.telvolin.mtstv.analytics.feature.player.AnalyticMovieStoryType
import ru.elsavo.common_api.entity.CardMetrics
import ru.elsavo.common_api.entity.ContentProvider
import ru.elsavo.common_api.entity.SearchShelfMetrics

class PlaybackStartEventBuilder(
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
    playerMetrics: PlayerMetrics,
    cardMetrics: CardMetrics? = null,
    cause: PlaybackStartCause,
    type: AnalyticMovieStoryType? = null,
    filters: Map<String, String>? = null,
    searchShelfMetrics: SearchShelfMetrics? = null,
) : EventBuilder("playback_start") {
    /**
     * Fixed to false for every instance; this builder has no parameter that could turn
     * transliteration on.
     */
    override val doNeedTransliteration: Boolean
        get() = false

    init {
        // Most optional text goes through orEmpty, so those keys carry "" rather than null, while
        // filters and the shelf fields can still be null. media_id takes mediaIdString first, then
        // mediaId as text, then "". term becomes null when the query is either null or empty, so
        // an empty search is not sent as a term.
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
                "duration" to playerMetrics.duration,
                "quality" to playerMetrics.quality,
                "play_url" to playerMetrics.playUrl.orEmpty(),
                "story_type" to type?.name?.lowercase(Locale.getDefault()).orEmpty(),
                "filters" to filters,
                "cause" to cause.name.lowercase(Locale.getDefault()),
                "term" to searchShelfMetrics?.searchQuery.orEmpty().ifEmpty { null },
                "shelf_name" to searchShelfMetrics?.shelfName,
                "shelf_index" to searchShelfMetrics?.shelfIndex,
                "shelf_id" to searchShelfMetrics?.shelfId
            )
        )
        // This map is appended after the first one and repeats the keys shelf_id, shelf_name and
        // shelf_index, so EventBuilder's handling of repeated keys decides which shelf values
        // remain. card_index is one-based: a cardIndex of 0 is sent as 1.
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
        // Season and episode are put only when non-null, season first; with neither, an empty map
        // is appended.
        append(
            LinkedHashMap<String, Int>().apply {
                season?.let { put("season", it) }
                episode?.let { put("episode", it) }
            }
        )
    }
}
