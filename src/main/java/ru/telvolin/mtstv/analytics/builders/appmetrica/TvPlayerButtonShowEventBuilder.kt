/*
 * Builds the player_button_show event for the TV player. Content, media, playback position,
 * quality, URL, channel and button text and id are all required Strings, and the screen is always
 * /tv_player.
 */
package ru.telvolin.mtstv.analytics.builders.appmetrica

import ru.telvolin.mtstv.analytics.EventBuilder

class TvPlayerButtonShowEventBuilder(
    contentType: String,
    contentId: String,
    contentName: String,
    buttonText: String,
    buttonId: String,
    mediaId: String,
    currentTime: String,
    duration: String,
    quality: String,
    playUrl: String,
    channelName: String,
    channelId: String,
    channelGid: String
) : EventBuilder("player_button_show") {

    init {
        // The fields, including the constant is_auto false, match TvPlayerButtonClickEventBuilder
        // exactly, so analytics can line up shows and clicks of the same button. If a key is
        // renamed here, rename it there too.
        appendIfNotNull(
            mapOf(
                "screen" to "/tv_player",
                "content_type" to contentType,
                "content_id" to contentId,
                "content_name" to contentName,
                "media_id" to mediaId,
                "current_time" to currentTime,
                "duration" to duration,
                "quality" to quality,
                "play_url" to playUrl,
                "is_auto" to false,
                "channel_name" to channelName,
                "channel_id" to channelId,
                "channel_gid" to channelGid,
                "button_text" to buttonText,
                "button_id" to buttonId
            )
        )
    }

    override val doNeedTransliteration: Boolean = false
}
