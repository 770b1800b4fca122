package ru.telvolin.mtstv.analytics.builders.appmetrica

import ru.telvolin.mtstv.analytics.EventBuilder

/** "tv_filter_tap": A channel category chosen on the TV page. */
class TvFilterTapEventBuilder(
    screenName: String,
) : EventBuilder("tv_filter_tap") {
    init {
        appendIfNotNull(
            mapOf(
                "screen" to screenName,
            )
        )
    }
}
