package ru.telvolin.mtstv.analytics.builders.appmetrica

import ru.telvolin.mtstv.analytics.EventBuilder

/** "tv_category_tap": a TV channel category was chosen; [screen] is its screen name. */
class TvCategoryTapEventBuilder(
    screen: String,
) : EventBuilder("tv_category_tap") {
    init {
        appendIfNotNull(
            mapOf(
                "screen" to screen,
            )
        )
    }
}
