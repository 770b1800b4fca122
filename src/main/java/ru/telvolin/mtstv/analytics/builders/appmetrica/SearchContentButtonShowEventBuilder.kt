/*
 * Records a content button shown on a search result shelf. The screen is fixed to "/search", and
 * the typed query is sent as search_request.
 */
package ru.telvolin.mtstv.analytics.builders.appmetrica

import ru.telvolin.mtstv.analytics.EventBuilder

/** "content_button_show": a content button of a search result shelf was shown. */
class SearchContentButtonShowEventBuilder(
    shelfId: String?,
    shelfName: String?,
    shelfIndex: Int,
    shelfType: String,
    buttonId: String?,
    buttonText: String?,
    channelName: String?,
    channelId: String?,
    channelGid: String?,
    searchQuery: String?,
) : EventBuilder("content_button_show") {
    /**
     * Fixed to false for this event.
     */
    override val doNeedTransliteration: Boolean = false

    init {
        // shelfIndex is an Int and shelfType a non-null String, so both always have values. The
        // shelf id, button fields, channel fields and query are nullable.
        appendIfNotNull(
            mapOf(
                "screen" to "/search",
                "shelf_id" to shelfId,
                "shelf_name" to shelfName,
                "shelf_index" to shelfIndex,
                "shelf_type" to shelfType,
                "button_id" to buttonId,
                "button_text" to buttonText,
                "channel_name" to channelName,
                "channel_id" to channelId,
                "channel_gid" to channelGid,
                "search_request" to searchQuery,
            )
        )
    }
}
