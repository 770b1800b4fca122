package ru.telvolin.mtstv.analytics.builders.appmetrica

import ru.telvolin.mtstv.analytics.EventBuilder

/** "search_tap": the search button was pressed; [screen] is the search screen opened. */
class SearchTapEventBuilder(
    screen: String,
) : EventBuilder("search_tap") {
    init {
        appendIfNotNull(
            mapOf(
                "screen" to screen,
            )
        )
    }
}
