/*
 * Builds content_card_error from the error message and content id, both non-null and always sent,
 * with Russian text transliterated.
 */
package ru.telvolin.mtstv.analytics.builders.appmetrica

import ru.telvolin.mtstv.analytics.EventBuilder

/** "content_card_error": A content card that failed to open. */
class ContentCardErrorEventBuilder(
    errorMessage: String,
    contentId: String,
) : EventBuilder("content_card_error") {
    init {
        appendIfNotNull(
            mapOf(
                "error_message" to errorMessage,
                "content_id" to contentId,
            )
        )
    }
}
