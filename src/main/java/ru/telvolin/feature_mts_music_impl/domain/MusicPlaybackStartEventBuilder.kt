/*
 * Builds a playback analytics event whose event name comes from the caller, so one builder serves
 * several playback events. It sends the same track, card and shelf fields as
 * MusicPlaybackErrorEventBuilder, followed by the HistoryCause and an optional playtime.
 */
package ru.telvolin.feature_mts_music_impl.domain

import ru.telvolin.feature.music.domain.model.Track
import ru.telvolin.feature_mts_music_impl.common.MusicItemMetricInfo
import ru.telvolin.mtstv.analytics.EventBuilder

class MusicPlaybackStartEventBuilder(
    playbackEvent: String,
    track: Track,
    duration: Int,
    cause: HistoryCause,
    musicItemMetricInfo: MusicItemMetricInfo,
    playtimeMs: Int? = null
) : EventBuilder(playbackEvent) {
    override val doNeedTransliteration: Boolean = false

    init {
        // cause is lowercased, so NEXT_BUTTON is sent as "next_button". playtimeMs defaults to
        // null for events with no playtime. Indices are sent one-based, so a shelfIndex of 2
        // becomes 3.
        appendIfNotNull(
            mapOf(
                "screen" to "/audio",
                "content_type" to track.getContentType().name.lowercase(),
                "content_id" to track.contentId,
                "content_provider" to "Yandex",
                "content_name" to track.title,
                "audio_name" to track.title,
                "album_name" to musicItemMetricInfo.albumName,
                "artist" to track.artistName,
                "duration" to duration,
                "card_id" to musicItemMetricInfo.cardId,
                "card_name" to musicItemMetricInfo.cardName,
                "card_index" to (musicItemMetricInfo.cardIndex + 1),
                "shelf_index" to (musicItemMetricInfo.shelfIndex + 1),
                "shelf_name" to musicItemMetricInfo.shelfName,
                "shelf_id" to musicItemMetricInfo.shelfId,
            // Тело события
            "cause" to cause.name.lowercase(),
            "playtime_ms" to playtimeMs
            )
        )
    }
}
