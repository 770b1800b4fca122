package ru.telvolin.mtstv.common.book

import ru.telvolin.mtstv.analytics.builders.appmetrica.PopupCloseEventBuilder

/**
 * Fills a popup-close event with objectType fixed to "book_promo". popupAction becomes popupType,
 * buttonId becomes buttonType, and the content fields become the screen fields.
 */
fun BookDetailsMetricSender.sendPopupCloseEvent(
    popupAction: String?,
    buttonId: String?,
    buttonText: String?,
    referer: String?,
    contentName: String?,
    contentId: String?,
    contentGuid: String?,
    contentType: String?,
) {
    analyticService
        .sendEvent(
            PopupCloseEventBuilder(
                popupType = popupAction,
                objectType = "book_promo",
                buttonType = buttonId,
                buttonText = buttonText,
                referer = referer,
                screenName = contentName,
                screenId = contentId,
                screenGUID = contentGuid,
                screenType = contentType,
            ),
        )
}
