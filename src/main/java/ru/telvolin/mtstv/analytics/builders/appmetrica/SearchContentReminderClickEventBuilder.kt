/*
 * Records a press of the reminder button of a future program found in search. It uses the shared
 * name "content_button_click", with the screen fixed to "/search".
 */
package ru.telvolin.mtstv.analytics.builders.appmetrica

import ru.telvolin.mtstv.analytics.EventBuilder

/** "content_button_click": the reminder button of a future program found by search was pressed. */
class SearchContentReminderClickEventBuilder(
    contentId: String?,
    contentName: String?,
    channelName: String?,
    channelId: String?,
    channelGid: String?,
    buttonText: String?,
    buttonId: String?,
    searchQuery: String?,
) : EventBuilder("content_button_click") {
    override val doNeedTransliteration: Boolean = false

    init {
        // Every argument is nullable, and only the literal screen is certain. The query goes under
        // search_request, as in the button-show event.
        appendIfNotNull(
            mapOf(
                "screen" to "/search",
                "content_id" to contentId,
                "content_name" to contentName,
                "channel_name" to channelName,
                "channel_id" to channelId,
                "channel_gid" to channelGid,
                "button_text" to buttonText,
                "button_id" to buttonId,
                "search_request" to searchQuery,
            )
        )
    }
}
