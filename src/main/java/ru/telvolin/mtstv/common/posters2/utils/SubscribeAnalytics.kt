package ru.telvolin.mtstv.common.posters2.utils

import ru.telvolin.mtstv.analytics.builders.appmetrica.AppMetricaSubscribeClickedEventBuilder
import ru.telvolin.mtstv.common.analytics.AnalyticsSendersFactoryImpl
import ru.telvolin.mtstv.analytics.service.AnalyticService

/**
 * Sends "subscribe_click" to AppMetrica when a subscription is chosen on a details screen: the
 * product, its price in kopeikas, the content it was chosen for and the button that led there.
 */
fun AnalyticService.onSubscribeClicked(
    subscriptionId: String?,
    subscriptionName: String?,
    price: Int?,
    contentName: String? = null,
    contentId: String? = null,
    contentGid: String? = null,
    contentType: String? = null,
    buttonId: String? = null,
    buttonText: String? = null,
    hasTrials: Boolean? = false,
) {
    maybeSendEvent(
        getEventBuilder(
            "subscribe_click",
            AppMetricaSubscribeClickedEventBuilder(
                screen = googleAnalyticsLocalInfoRepo.screenNameSubscribe,
                isTrial = hasTrials,
                subscriptionName = subscriptionName,
                subscriptionId = subscriptionId,
                price = price,
                contentName = contentName,
                contentId = contentId,
                contentGid = contentGid,
                contentType = contentType,
                buttonId = buttonId,
                buttonText = buttonText,
            )
        ),
        (senders as AnalyticsSendersFactoryImpl).appMetricaAnalyticSender,
    )
}

/**
 * Sends "subscribe_click" for a channel's subscribe button: the channel stands as the content and
 * sourceScreen as the screen; no subscription is chosen yet.
 */
fun AnalyticService.onSubscribeClicked(
    channelName: String,
    channelID: String,
    channelGid: String?,
    buttonId: String?,
    buttonName: String?,
    sourceScreen: String,
) {
    maybeSendEvent(
        getEventBuilder(
            "subscribe_click",
            AppMetricaSubscribeClickedEventBuilder(
                screen = sourceScreen,
                isTrial = false,
                subscriptionName = null,
                subscriptionId = null,
                price = null,
                contentName = channelName,
                contentId = channelID,
                contentGid = channelGid,
                contentType = "channel",
                buttonId = buttonId,
                buttonText = buttonName,
            )
        ),
        (senders as AnalyticsSendersFactoryImpl).appMetricaAnalyticSender,
    )
}

/**
 * Sends "subscribe_click" for the subscription suggested on a series card: the series stands as
 * the content, [subscriptionCodeType] ("movie", "serial" or "undefined") as its type and
 * [screenCode] as the button that led there.
 */
@JvmName("onSeriesSubscribeClicked")
fun AnalyticService.onSubscribeClicked(
    subscriptionId: String?,
    vodTitle: String?,
    vodId: String?,
    vodCode: String?,
    subscriptionCodeType: String?,
    screenCode: String?,
) = onSubscribeClicked(
    subscriptionId = subscriptionId,
    subscriptionName = null,
    price = null,
    contentName = vodTitle,
    contentId = vodId,
    contentGid = vodCode,
    contentType = subscriptionCodeType,
    buttonId = screenCode,
)
