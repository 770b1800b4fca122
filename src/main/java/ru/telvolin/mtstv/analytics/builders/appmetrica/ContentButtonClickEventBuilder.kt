/*
 * Builds a "content_button_click" event from the content, the pressed button and its optional
 * field action, plus the card and shelf the click came from. Both groups are merged into one map
 * in init. All card and shelf arguments are nullable and have no defaults, so callers must pass
 * them explicitly, even as null.
 */
package ru.telvolin.mtstv.analytics.builders.appmetrica

import ru.telvolin.mtstv.analytics.EventBuilder

class ContentButtonClickEventBuilder(
    screen: String,
    contentId: String,
    contentGid: String?,
    contentName: String,
    contentType: String,
    buttonId: String,
    buttonText: String,
    fieldAction: String?,

    cardId: String?,
    cardGid: String?,
    cardName: String?,
    cardIndex: Int?,
    shelfId: String?,
    shelfName: String?,
    shelfIndex: Int?
) : EventBuilder("content_button_click") {
    override val doNeedTransliteration: Boolean = false

    init {
        // card_index is made one-based only when present: 2 becomes 3, and null stays null.
        // shelf_index gets no shift and is sent as given.
        appendIfNotNull(
            mapOf(
                "screen" to screen,
                "content_id" to contentId,
                "content_gid" to contentGid,
                "content_name" to contentName,
                "content_type" to contentType,
                "button_id" to buttonId,
                "button_text" to buttonText,
                "field_action" to fieldAction,

                "card_id" to cardId,
                "card_gid" to cardGid,
                "card_name" to cardName,
                "card_index" to cardIndex?.let { it + 1 },
                "shelf_id" to shelfId,
                "shelf_name" to shelfName,
                "shelf_index" to shelfIndex
            )
        )
    }

}
