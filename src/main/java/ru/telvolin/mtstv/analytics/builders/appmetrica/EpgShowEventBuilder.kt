/*
 * Records the EPG opening in the TV player as one parameter map: the screen is fixed to
 * "/tv_player", followed by the playing content, its channel and the cause.
 */
package ru.telvolin.mtstv.analytics.builders.appmetrica

import ru.telvolin.mtstv.analytics.EventBuilder

/** "epg_show": the TV player's EPG was opened, for [cause]. */
class EpgShowEventBuilder(
    currentPlaybackType: String,
    contentId: String,
    contentName: String,
    channelName: String,
    channelId: String,
    channelGid: String,
    cause: String,
) : EventBuilder("epg_show") {

    override val doNeedTransliteration: Boolean = false

    init {
        // All eight values are non-null: seven come from non-nullable parameters, and screen is a
        // literal.
        appendIfNotNull(
            mapOf(
                "screen" to "/tv_player",
                "content_type" to currentPlaybackType,
                "content_id" to contentId,
                "content_name" to contentName,
                "channel_name" to channelName,
                "channel_id" to channelId,
                "channel_gid" to channelGid,
                "cause" to cause,
            )
        )
    }
}
