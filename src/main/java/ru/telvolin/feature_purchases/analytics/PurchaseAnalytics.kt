/*
 * Declares the purchase flow's three screen events: one for showing a screen and two kinds of
 * close, the second of which also carries the product being bought.
 */
package ru.telvolin.feature_purchases.analytics

import ru.telvolin.feature_purchases.analytics.models.PurchaseAnalyticsData
import ru.telvolin.mtstv.huawei.api.data.entity.purchase.PricedProductDom

/** Screen events of the purchase flow: which screen opened, from where, and how it was left. */
interface PurchaseAnalytics {

    /**
     * fromPage is the screen the user came from; screenName may be null.
     */
    fun sendScreenShow(data: PurchaseAnalyticsData, screenName: String?, fromPage: String)

    /**
     * Only data, screenName, fromPage and action are required; the button and payment fields
     * default to null.
     */
    fun sendScreenClose(
        data: PurchaseAnalyticsData,
        screenName: String?,
        fromPage: String,
        action: String,
        buttonText: String? = null,
        buttonClickType: String? = null,
        paymentMethod: String? = null,
    )

    /**
     * hasTrialPeriod defaults to the product's own hasTrials flag, so callers pass it only to
     * override that flag.
     */
    fun sendPurchaseScreenClose(
        data: PurchaseAnalyticsData,
        product: PricedProductDom,
        screenName: String?,
        screenStartStatus: String,
        screenCloseStatus: String,
        buttonText: String? = null,
        buttonClickType: String? = null,
        hasTrialPeriod: Boolean = product.hasTrials,
    )
}
