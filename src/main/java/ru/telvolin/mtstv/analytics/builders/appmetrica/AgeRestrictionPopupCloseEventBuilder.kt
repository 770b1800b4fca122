/*
 * Builds the "popup_close" event for the age-check popup. It adds no parameters or rules beyond
 * those of its parent.
 */
package ru.telvolin.mtstv.analytics.builders.appmetrica

internal class AgeRestrictionPopupCloseEventBuilder(
    screen: String?,
    contentId: String,
    contentGid: String?,
    contentName: String,
    contentType: String?,
    referer: String?
) : AgeRestrictionPopupEventBuilder(screen, contentId, contentGid, contentName, contentType, referer, "popup_close")
