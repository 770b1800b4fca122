/*
 * Builds a "player_button_click" event for one specific button in the TV player. Caller-supplied
 * playback and channel details are combined with fixed values for the screen, button and is_auto.
 */
package ru.telvolin.mtstv.analytics.builders.appmetrica

import ru.telvolin.mtstv.analytics.EventBuilder

class BottomEpgShowEventBuilder(
    contentType: String,
    contentId: String,
    contentName: String,
    mediaId: String,
    currentTime: String,
    duration: String,
    quality: String,
    playUrl: String,
    channelName: String,
    channelId: String,
    channelGid: String,
) : EventBuilder("player_button_click") {

    override val doNeedTransliteration: Boolean = false

    init {
        // The screen "/tv_player", is_auto false, button_text and button_id are literals. Every
        // event from this builder therefore reports the same screen and button whatever the caller
        // passes, and only the content, playback and channel fields vary.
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
                "button_text" to "Телепередачи",
                "button_id" to "broadcasts",
            )
        )
    }
}
