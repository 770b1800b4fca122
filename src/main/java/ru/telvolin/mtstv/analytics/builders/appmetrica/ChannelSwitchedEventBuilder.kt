/*
 * Builds a "switch_channel" analytics event for a channel change in the TV player. It records the
 * content and media that were playing, the playback time and URL, the channel and card, and the
 * cause. All values arrive as constructor arguments and are added in one map from init.
 */
package ru.telvolin.mtstv.analytics.builders.appmetrica

import ru.telvolin.mtstv.analytics.EventBuilder

class ChannelSwitchedEventBuilder(
    contentType: String,
    contentId: String,
    contentName: String,
    mediaId: String,
    currentTime: String,
    playUrl: String,
    channelName: String,
    channelId: String,
    channelGid: String,
    cardId: String,
    cardGid: String?,
    cardName: String,
    cardIndex: Int,
    cause: String
) : EventBuilder("switch_channel") {
    override val doNeedTransliteration: Boolean = false

    init {
        // screen is hard-coded to "/tv_player" rather than taken from the caller. cardGid is the
        // only nullable argument and becomes "" when null. cardIndex is sent as given, without the
        // one-based shift used for card_show.
        appendIfNotNull(
            mapOf(
                "screen" to "/tv_player",
                "content_id" to contentId,
                "content_name" to contentName,
                "content_type" to contentType,
                "media_id" to mediaId,
                "current_time" to currentTime,
                "play_url" to playUrl,
                "channel_name" to channelName,
                "channel_id" to channelId,
                "channel_gid" to channelGid,
                "card_id" to cardId,
                "card_gid" to (cardGid ?: ""),
                "card_name" to cardName,
                "card_index" to cardIndex,
                "cause" to cause
            )
        )
    }
}
