package ru.telvolin.mtstv.analytics.service

import ru.telvolin.feature_purchases.analytics.models.PurchaseAnalyticsData
import ru.telvolin.mtstv.analytics.builders.appmetrica.ClosePurchasePopupEventBuilder

/**
 * Sends "popup_close" for the purchase screen [nameScreen] of the flow [analyticData], opened from
 * [fromScreen] and closed by [action] (the button [buttonId], when a button closed it).
 */
fun sendScreenClose(
    analytic: AnalyticService,
    analyticData: PurchaseAnalyticsData,
    nameScreen: String,
    fromScreen: String?,
    action: String,
    buttonId: String?,
) {
    analytic.maybeSendEvent(
        ClosePurchasePopupEventBuilder(
            popupName = nameScreen,
            referer = fromScreen ?: analyticData.fromAnalytics.fromScreen.orEmpty(),
            index = null,
            id = null,
            gid = null,
            name = null,
            label = null,
            popupAction = action,
            buttonId = buttonId,
        )
    )
}
