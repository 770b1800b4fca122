/*
 * Builds the "purchase_success" event and sends it only to the AppMetrica sender. Every event gets
 * the purchase and content parameters. The cashback pair is added in a second step that depends on
 * whether cashback is present.
 */
package ru.telvolin.mtstv.analytics.builders.appmetrica

import ru.telvolin.mtstv.analytics.EventBuilder
import ru.telvolin.mtstv.analytics.EventSenderFactory

internal class AppMetricaPurchaseSuccessEventBuilder(
    screen: String,
    referer: String,
    price: Int,
    contentName: String?,
    contentId: String,
    contentGid: String?,
    contentType: String?,
    purchaseOption: String,
    promocode: String,
    deeplink: String,
    paymentType: String,
    cashback: String?,
    cashbackAmount: Int?
) : EventBuilder("purchase_success") {

    override val doNeedTransliteration: Boolean = false

    /**
     * Only the AppMetrica sender is returned.
     */
    override fun getSenders(factory: EventSenderFactory): List<Any> {
        return listOf(factory.appMetricaAnalyticSender)
    }

    init {
        appendIfNotNull(
            mapOf(
                "screen" to screen,
                "referer" to referer,
                "price" to price,
                "content_name" to contentName,
                "content_id" to contentId,
                "content_gid" to contentGid,
                "content_type" to contentType,
                "purchase_option" to purchaseOption,
                "promocode" to promocode,
                "deeplink" to deeplink,
                "payment_type" to paymentType,
            )
        )
        // Cashback is gated on cashback alone. For example, with cashback null and cashbackAmount
        // 50, neither key is appended. With cashback set and cashbackAmount null, both values are
        // passed to appendIfNotNull.
        if (cashback != null) {
            appendIfNotNull(
                mapOf(
                    "cashback" to cashback,
                    "cashback_amount" to cashbackAmount
                )
            )
        }
    }
}
