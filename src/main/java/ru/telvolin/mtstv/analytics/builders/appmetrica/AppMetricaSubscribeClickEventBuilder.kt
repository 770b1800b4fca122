/*
 * Builds subscribe_click from shelf and card data; a nullable argument that is null leaves its key
 * out rather than being sent as an empty value.
 */
package ru.telvolin.mtstv.analytics.builders.appmetrica

import ru.telvolin.mtstv.analytics.EventBuilder

/** "subscribe_click": a subscription card on a shelf was chosen. */
class AppMetricaSubscribeClickEventBuilder(
    screen: String?,
    cardId: String?,
    cardName: String?,
    price: Int?,
    shelfName: String?,
    shelfIndex: Int?,
    cardIndex: Int?,
) : EventBuilder("subscribe_click") {

    /**
     * Values go out without transliteration, so Cyrillic text such as the subscription name stays
     * as given.
     */
    override val doNeedTransliteration: Boolean = false

    init {
        appendIfNotNull(
            mapOf(
                "screen" to screen,
                "subscription_id" to cardId,
                "subscription_name" to cardName,
                "price" to price,
                "shelf_name" to shelfName,
                "shelf_index" to shelfIndex,
                "card_index" to cardIndex,
            )
        )
    }
}
