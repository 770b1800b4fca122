/*
 * Records the opening of a category's filters as three parameters.
 */
package ru.telvolin.mtstv.analytics.builders.appmetrica

import ru.telvolin.mtstv.analytics.EventBuilder

/** "filter_tap": The filters of a category opened. */
class FilterTapEventBuilder(
    screen: String,
    categoryId: String,
    categoryName: String,
) : EventBuilder("filter_tap") {
    init {
        // Uses category_ keys, whereas the filter clean and filter apply events use shelf_ keys.
        appendIfNotNull(
            mapOf(
                "screen" to screen,
                "category_id" to categoryId,
                "category_name" to categoryName,
            )
        )
    }
}
