/*
 * Records a shelf's filter reset with three parameters taken from the caller.
 */
package ru.telvolin.mtstv.analytics.builders.appmetrica

import ru.telvolin.mtstv.analytics.EventBuilder

/** "filter_clean_click": the filters of a shelf were cleared. */
class FilterCleanClickEventBuilder(
    screen: String?,
    shelfId: String?,
    shelfName: String?,
) : EventBuilder("filter_clean_click") {
    init {
        // All three arguments are nullable, so any of them may reach appendIfNotNull as null.
        appendIfNotNull(
            mapOf(
                "screen" to screen,
                "shelf_id" to shelfId,
                "shelf_name" to shelfName,
            )
        )
    }
}
