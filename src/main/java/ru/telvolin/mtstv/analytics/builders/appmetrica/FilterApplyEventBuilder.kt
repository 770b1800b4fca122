package ru.telvolin.mtstv.analytics.builders.appmetrica

import ru.telvolin.mtstv.analytics.EventBuilder

/** "filter_apply": filters applied on a category; each active filter group is one parameter. */
class FilterApplyEventBuilder(
    screen: String,
    shelfId: String,
    shelfName: String,
    filters: Map<String, Any?>,
) : EventBuilder("filter_apply") {
    init {
        appendIfNotNull(
            mapOf(
                "screen" to screen,
                "shelf_id" to shelfId,
                "shelf_name" to shelfName,
            )
        )
        appendIfNotNull(filters)
    }
}
