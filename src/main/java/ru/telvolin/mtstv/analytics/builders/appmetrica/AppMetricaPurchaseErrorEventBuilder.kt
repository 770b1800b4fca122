/*
 * Builds the "purchase_error" event with the full purchase context and the error_message. It does
 * not override getSenders or checkIsReadyToSend, so it keeps the base class behaviour for both.
 */
package ru.telvolin.mtstv.analytics.builders.appmetrica

import ru.telvolin.mtstv.analytics.EventBuilder

internal class AppMetricaPurchaseErrorEventBuilder(
    screen: String,
    referer: String,
    price: Int,
    contentName: String,
    contentId: String,
    contentGlobalId: String,
    contentType: String,
    purchaseOption: String,
    promocode: String,
    deeplink: String,
    paymentType: String,
    errorMessage: String
) : EventBuilder("purchase_error") {

    override val doNeedTransliteration: Boolean = false

    init {
        // Every argument is non-nullable, so this uses plain append. price is sent as an Int, and
        // contentGlobalId goes under the content_gid key.
        append(
            mapOf(
                "screen" to screen,
                "referer" to referer,
                "price" to price,
                "content_name" to contentName,
                "content_id" to contentId,
                "content_gid" to contentGlobalId,
                "content_type" to contentType,
                "purchase_option" to purchaseOption,
                "promocode" to promocode,
                "deeplink" to deeplink,
                "payment_type" to paymentType,
                "error_message" to errorMessage,
            )
        )
    }
}
