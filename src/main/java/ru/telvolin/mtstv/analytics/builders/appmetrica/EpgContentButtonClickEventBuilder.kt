/*
 * Describes a press on a program-details button in the TV player's EPG as one parameter map. The
 * screen is fixed to "/tv_player", and the three EPG column selections are unpacked from Filters
 * into separate filter_ keys.
 */
package ru.telvolin.mtstv.analytics.builders.appmetrica

import ru.telvolin.mtstv.analytics.EventBuilder

/** "content_button_click": a button of a program's details in the TV player's EPG was pressed. */
class EpgContentButtonClickEventBuilder(
    currentPlaybackType: String,
    contentId: String,
    contentName: String,
    channelName: String,
    channelId: String,
    channelGid: String,
    filters: Filters,
    buttonName: String?,
    buttonId: String?,
) : EventBuilder("content_button_click") {

    /** The category, channel and program selected in the EPG columns. */
    data class Filters(
        val category: String,
        val channel: String,
        val program: String,
    )

    /**
     * Fixed to false for every instance of this event.
     */
    override val doNeedTransliteration: Boolean = false

    init {
        // Only button_text and button_id can be null here. Every other value is a non-null
        // constructor argument or a literal.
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
                "button_text" to buttonName,
                "button_id" to buttonId,
            )
        )
    }
}
