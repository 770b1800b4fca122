package ru.telvolin.mtstv.analytics.builders.appmetrica

import ru.telvolin.mtstv.analytics.EventBuilder

/** "epg_click": a program of the TV player's EPG was chosen, with the EPG's current filters. */
class EpgClickEventBuilder(
    currentPlaybackType: String,
    contentId: String,
    contentName: String,
    channelName: String,
    channelId: String,
    channelGid: String,
    filters: Filters,
) : EventBuilder("epg_click") {

    /** The category, channel and program selected in the EPG columns, and the program's state. */
    data class Filters(
        val category: String,
        val channel: String,
        val program: String,
        val programStatus: String,
    )

    override val doNeedTransliteration: Boolean = false

    init {
        appendIfNotNull(
            mapOf(
                "screen" to "/tv_player",
                "content_type" to currentPlaybackType,
                "content_id" to contentId,
                "content_name" to contentName,
                "channel_name" to channelName,
                "channel_id" to channelId,
                "channel_gid" to channelGid,
                "filter_category" to filters.category,
                "filter_channel" to filters.channel,
                "filter_program" to filters.program,
                "filter_program_status" to filters.programStatus,
            )
        )
    }
}
