package ru.telvolin.mtstv.analytics.builders.appmetrica

import ru.telvolin.mtstv.analytics.EventBuilder

/** "trailer_start": the trailer of a title started playing on its content screen. */
class TrailerStartEventBuilder(
    contentId: String,
    contentGid: String,
    contentName: String,
    screen: String,
) : EventBuilder("trailer_start") {
    init {
        appendIfNotNull(
            mapOf(
                "content_id" to contentId,
                "content_gid" to contentGid,
                "content_name" to contentName,
                "screen" to screen,
            )
        )
    }
}
