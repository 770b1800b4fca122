/*
 * Builds the "player_button_click" analytics event for a button press on the audio player screen.
 * All values are collected once, in init, into a single map passed to appendIfNotNull. The card
 * fields come from the optional track, while artist, content and timing fields come from
 * currentTrack.
 */
package ru.telvolin.feature_mts_music_impl.domain

import ru.telvolin.feature.music.domain.model.Track
import ru.telvolin.mtstv.analytics.EventBuilder

class MusicButtonClickEventBuilder(
    currentTrack: Track,
    track: Track?,
    currentTime: Int,
    duration: Int,
    buttonId: String,
    buttonText: String?
) : EventBuilder("player_button_click") {

    override val doNeedTransliteration: Boolean = false

    init {
        // When track is null, card_id and card_name are null. content_type is the lowercased enum
        // name.
        appendIfNotNull(mapOf(
            "screen" to "/audio",
            "card_id" to track?.contentId,
            "card_name" to track?.title,
            // Поля трека
            "artist" to currentTrack.artistName,
            "content_type" to currentTrack.getContentType().name.lowercase(),
            "content_id" to currentTrack.contentId,
            "content_name" to currentTrack.title,
            "current_time" to currentTime,
            "duration" to duration,
            "button_id" to buttonId,
            "button_text" to buttonText
        ))
    }
}
