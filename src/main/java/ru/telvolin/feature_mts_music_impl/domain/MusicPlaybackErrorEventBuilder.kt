/*
 * Builds the "playback_error" analytics event from three inputs: the track, the card and shelf
 * position it was opened from, and the player's error details. All fields are gathered once, in
 * init, into one map passed to appendIfNotNull. content_provider is a fixed literal, and both
 * content_name and audio_name carry the track title.
 */
package ru.telvolin.feature_mts_music_impl.domain

import ru.telvolin.feature.music.domain.model.Track
import ru.telvolin.feature_mts_music_impl.common.MusicItemMetricInfo
import ru.telvolin.mtstv.analytics.EventBuilder

class MusicPlaybackErrorEventBuilder(
    track: Track,
    duration: Int,
    musicItemMetricInfo: MusicItemMetricInfo,
    errorCode: Int?,
    errorMessage: String?,
    errorType: String?,
) : EventBuilder("playback_error") {

    override val doNeedTransliteration: Boolean = false

    init {
        // card_index and shelf_index are shifted by one, so a cardIndex of 0 is sent as 1. The
        // three error fields are nullable and passed as given.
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
                "error_code" to errorCode,
                "error_message" to errorMessage,
                "error_type" to errorType,
            )
        )
    }
}
