/*
 * Builds subscribe_error from fifteen arguments that describe the failed purchase, its content and
 * the shelf card it came from.
 */
package ru.telvolin.mtstv.analytics.builders.appmetrica

import ru.telvolin.mtstv.analytics.EventBuilder

/** "subscribe_error": buying the subscription [subscriptionName] failed with [errorMessage]. */
class AppMetricaSubscribeErrorEventBuilder(
    screen: String?,
    referer: String,
    price: Int?,
    contentName: String?,
    contentId: String?,
    contentGlobalId: String,
    promocode: String,
    deeplink: String,
    paymentType: String?,
    subscriptionName: String?,
    subscriptionId: String?,
    shelfName: String?,
    shelfIndex: Int?,
    cardIndex: Int?,
    errorMessage: String?,
) : EventBuilder("subscribe_error") {

    /**
     * Transliteration is off, so the error message and content names keep their original letters.
     */
    override val doNeedTransliteration: Boolean = false

    init {
        // Referer, content_gid, promocode and deeplink are non-null and always sent, possibly as
        // empty strings; any nullable value that is null is dropped, not sent as empty.
        appendIfNotNull(
            mapOf(
                "screen" to screen,
                "referer" to referer,
                "price" to price,
                "content_name" to contentName,
                "content_id" to contentId,
                "content_gid" to contentGlobalId,
                "promocode" to promocode,
                "deeplink" to deeplink,
                "payment_type" to paymentType,
                "subscription_name" to subscriptionName,
                "subscription_id" to subscriptionId,
                "shelf_name" to shelfName,
                "shelf_index" to shelfIndex,
                "card_index" to cardIndex,
                "error_message" to errorMessage,
            )
        )
    }
}
