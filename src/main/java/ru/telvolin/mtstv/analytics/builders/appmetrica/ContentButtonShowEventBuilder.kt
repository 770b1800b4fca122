/*
 * Builds a "content_button_show" event for a button displayed on a content screen, passing the six
 * required arguments as keys from init.
 */
package ru.telvolin.mtstv.analytics.builders.appmetrica

import ru.telvolin.mtstv.analytics.EventBuilder

class ContentButtonShowEventBuilder(
    screen: String,
    contentId: String,
    contentName: String,
    contentType: String,
    buttonId: String,
    buttonText: String
) : EventBuilder("content_button_show") {
    override val doNeedTransliteration: Boolean = false

    init {
        // Unlike the click and autoselect events, this one sends no content_gid, and none of its
        // values are nullable or transformed.
        appendIfNotNull(
            mapOf(
                "screen" to screen,
                "content_id" to contentId,
                "content_name" to contentName,
                "content_type" to contentType,
                "button_id" to buttonId,
                "button_text" to buttonText
            )
        )
    }

}
