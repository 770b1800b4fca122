/*
 * Popup show event: it fixes the event name to popup_show and passes every other argument
 * unchanged to the purchase popup base.
 */
package ru.telvolin.mtstv.analytics.builders.appmetrica

class ShowPurchasePopupEventBuilder(
    popupName: String,
    referer: String,
    price: Int?,
    contentName: String?,
    contentId: String?,
    contentGid: String?,
    contentType: String?
) : PurchasePopupEventBuilder("popup_show", popupName, referer, price, contentName, contentId, contentGid, contentType)
