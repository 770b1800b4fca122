/*
 * Builds a "content_button_autoselect" event that names the content and the button selected
 * automatically on a screen, with each argument added as one key in init.
 */
package ru.telvolin.mtstv.analytics.builders.appmetrica

import ru.telvolin.mtstv.analytics.EventBuilder

class ContentButtonAutoselectEventBuilder(
    screen: String,
    contentId: String,
    contentGid: String?,
    contentName: String,
    contentType: String,
    buttonId: String,
    buttonText: String
) : EventBuilder("content_button_autoselect") {
    override val doNeedTransliteration: Boolean = false

    init {
        // content_gid is passed as received, so a null contentGid stays null here instead of
        // becoming "" as card_gid does in the card builders.
        appendIfNotNull(
            mapOf(
                "screen" to screen,
                "content_id" to contentId,
                "content_gid" to contentGid,
                "content_name" to contentName,
                "content_type" to contentType,
                "button_id" to buttonId,
                "button_text" to buttonText
            )
        )
    }

}
