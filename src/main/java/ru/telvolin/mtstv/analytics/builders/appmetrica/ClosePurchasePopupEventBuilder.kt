/*
 * Builds a "popup_close" event by passing the popup's shared fields to PurchasePopupEventBuilder
 * and adding how the popup was closed.
 */
package ru.telvolin.mtstv.analytics.builders.appmetrica

class ClosePurchasePopupEventBuilder(
    popupName: String,
    referer: String,
    index: Int?,
    id: String?,
    gid: String?,
    name: String?,
    label: String?,
    popupAction: String,
    buttonId: String?=null,
    buttonText: String?=null
) : PurchasePopupEventBuilder(
    "popup_close",
    popupName,
    referer,
    index,
    id,
    gid,
    name,
    label
) {

    /**
     * This runs after the superclass initializer, so these three keys are appended after the
     * shared popup fields. buttonId and buttonText default to null.
     */
    init {
        appendIfNotNull(
            mapOf(
                "popup_action" to popupAction,
                "button_id" to buttonId,
                "button_text" to buttonText
            )
        )
    }

}
