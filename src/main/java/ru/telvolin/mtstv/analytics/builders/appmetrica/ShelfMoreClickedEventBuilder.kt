/*
 * Records the opening of a shelf's "More" with the screen and the shelf's id, name, index and
 * type.
 */
package ru.telvolin.mtstv.analytics.builders.appmetrica

import ru.telvolin.mtstv.analytics.EventBuilder

/** "shelf_click_more": "More" of a shelf opened. */
class ShelfMoreClickedEventBuilder(
    screen: String,
    shelfId: String,
    shelfName: String,
    shelfIndex: String,
    shelfType: String?,
) : EventBuilder("shelf_click_more") {
    init {
        // shelfIndex arrives here as a String, unlike the Int of the search button event, and only
        // shelfType is nullable.
        appendIfNotNull(
            mapOf(
                "screen" to screen,
                "shelf_id" to shelfId,
                "shelf_name" to shelfName,
                "shelf_index" to shelfIndex,
                "shelf_type" to shelfType,
            )
        )
    }
}
