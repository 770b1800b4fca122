/*
 * Builds subscription_success with fourteen parameters; the purchase fields are non-null and
 * always sent, while screen name, product, country and shelf data are sent only when present.
 */
package ru.telvolin.mtstv.analytics.builders.appmetrica

import ru.telvolin.mtstv.analytics.EventBuilder

/** "subscription_success": A subscription bought: what, for how much (kopecks) and where from. */
class AppMetricaSubscriptionSuccessEventBuilder(
    screen: String,
    referer: String,
    cost: Int,
    screenName: String?,
    contentId: String,
    product: String?,
    promocode: String,
    subscriptionType: String,
    paymentType: String,
    country: String?,
    subscriptionId: String,
    shelfName: String?,
    shelfIndex: Int?,
    cardIndex: Int?,
) : EventBuilder("subscription_success") {
    /**
     * Transliteration stays on, so Cyrillic strings such as the product or the country are sent in
     * Latin letters.
     */
    init {
        // Cost is an Int put in as it is, with no conversion to rubles.
        appendIfNotNull(
            mapOf(
                "screen" to screen,
                "referer" to referer,
                "cost" to cost,
                "screen_name" to screenName,
                "content_id" to contentId,
                "product" to product,
                "promocode" to promocode,
                "subscription_type" to subscriptionType,
                "payment_type" to paymentType,
                "country" to country,
                "subscription_id" to subscriptionId,
                "shelf_name" to shelfName,
                "shelf_index" to shelfIndex,
                "card_index" to cardIndex,
            )
        )
    }
}
