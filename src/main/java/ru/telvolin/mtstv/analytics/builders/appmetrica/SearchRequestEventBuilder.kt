package ru.telvolin.mtstv.analytics.builders.appmetrica

import ru.telvolin.mtstv.analytics.EventBuilder

/** "search_request": a search [query] typed by [inputType] and how long its results took. */
class SearchRequestEventBuilder(
    screen: String,
    query: String?,
    inputType: String,
    durationMs: Long,
) : EventBuilder("search_request") {
    override val doNeedTransliteration: Boolean = false

    init {
        appendIfNotNull(
            mapOf(
                "screen" to screen,
                "search_request" to query,
                "input_type" to inputType,
                "duration" to durationMs,
            )
        )
    }
}
