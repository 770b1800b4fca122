/*
 * Builds subscribe_show; all six arguments are non-null, so every key is sent.
 */
package ru.telvolin.mtstv.analytics.builders.appmetrica

import ru.telvolin.mtstv.analytics.EventBuilder

/** "subscribe_show": A subscription card shown on a shelf (position counted from 0). */
class AppMetricaSubscribeShowEventBuilder(
    screen: String,
    productId: String,
    productName: String,
    shelfName: String,
    position: Int,
    shelfPosition: Int,
) : EventBuilder("subscribe_show") {
    init {
        // The keys differ from the argument names: position becomes card_index and shelfPosition
        // becomes shelf_index.
        appendIfNotNull(
            mapOf(
                "screen" to screen,
                "product_id" to productId,
                "product_name" to productName,
                "shelf_name" to shelfName,
                "card_index" to position,
                "shelf_index" to shelfPosition,
            )
        )
    }
}
