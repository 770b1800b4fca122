package ru.telvolin.mtstv.common.book

import ru.telvolin.mtstv.analytics.builders.appmetrica.PopupShowEventBuilder

/**
 * Fills a popup-show event for "book_promo". isAutoShow is always false and referer defaults to
 * null.
 */
fun BookDetailsMetricSender.sendPopupShowEvent(
    referer: String? = null,
    contentName: String?,
    contentId: String?,
    contentGuid: String?,
    contentType: String?,
) {
    analyticService
        .sendEvent(
            PopupShowEventBuilder(
                objectType = "book_promo",
                referer = referer,
                screenName = contentName,
                screenId = contentId,
                screenGUID = contentGuid,
                screenType = contentType,
                isAutoShow = false,
            ),
        )
}
