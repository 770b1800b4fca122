package ru.telvolin.feature_purchases.analytics

import ru.telvolin.feature_purchases.analytics.models.PurchaseAnalyticsData
import ru.telvolin.mtstv.huawei.api.data.entity.purchase.PricedProductDom

/** The screen-show event of a purchase screen, for screens that only know the analytics object. */
fun PurchaseAnalytics.sendScreenShow(data: PurchaseAnalyticsData, screenName: String) =
    sendScreenShow(data, screenName, data.fromAnalytics.fromScreen)

/** Screen-close event of a purchase screen: [addingComponent] is the screen, [actionClose] how it was left. */
fun sendScreenClose(
    analytics: PurchaseAnalytics,
    analyticsData: PurchaseAnalyticsData,
    addingComponent: String?,
    fromScreen: String,
    actionClose: String,
    paymentMethod: String? = null,
    buttonId: String? = null,
) = analytics.sendScreenClose(
    data = analyticsData,
    screenName = addingComponent,
    fromPage = fromScreen,
    action = actionClose,
    buttonClickType = buttonId,
    paymentMethod = paymentMethod,
)

/** Screen-close event of a screen that leads to paying for [product]. */
fun sendPurchaseScreenClose(
    analytics: PurchaseAnalytics,
    analyticsData: PurchaseAnalyticsData,
    product: PricedProductDom,
    addingComponent: String?,
    fromScreen: String,
    interactionPoint: String,
    actionSubscribe: String,
    hasTrialPeriod: Boolean,
) = analytics.sendPurchaseScreenClose(
    data = analyticsData,
    product = product,
    screenName = addingComponent,
    screenStartStatus = fromScreen,
    screenCloseStatus = interactionPoint,
    buttonText = actionSubscribe,
    hasTrialPeriod = hasTrialPeriod,
)
