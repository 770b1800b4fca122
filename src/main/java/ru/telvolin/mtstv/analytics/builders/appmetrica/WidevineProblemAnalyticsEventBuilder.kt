/*
 * Reports a missing Widevine license URL under the general "player_error" name, with a fixed error
 * message.
 */
package ru.telvolin.mtstv.analytics.builders.appmetrica

import ru.telvolin.mtstv.analytics.EventBuilder

/** "player_error": no Widevine license URL could be had for [uri]. */
class WidevineProblemAnalyticsEventBuilder(
    uri: String?,
    source: String,
) : EventBuilder("player_error") {
    override val doNeedTransliteration: Boolean = false

    init {
        // uri is nullable, while source is required and goes under error_source.
        appendIfNotNull(
            mapOf(
                "error_message" to "widevine license url is missing",
                "play_url" to uri,
                "error_source" to source,
            )
        )
    }
}
