/*
 * Builds the "popup_click" event for the age-check popup. It adds the popup_action the user chose
 * on top of the common parameters that the parent init has already appended.
 */
package ru.telvolin.mtstv.analytics.builders.appmetrica

internal class AgeRestrictionPopupClickEventBuilder(
    screen: String?,
    contentId: String,
    contentGid: String?,
    contentName: String,
    contentType: String?,
    popupAction: String,
    referer: String?
) : AgeRestrictionPopupEventBuilder(screen, contentId, contentGid, contentName, contentType, referer, "popup_click"
) {
    init {
        appendIfNotNull(mapOf("popup_action" to popupAction))
    }
}
