/*
 * Builds the "popup_show" event for the age-check popup, using only the parent's common parameters
 * and fixed send rules.
 */
package ru.telvolin.mtstv.analytics.builders.appmetrica

internal class AgeRestrictionPopupShowEventBuilder(
    screen: String?,
    contentId: String,
    contentGid: String?,
    contentName: String,
    contentType: String?,
    referer: String?
) : AgeRestrictionPopupEventBuilder(screen, contentId, contentGid, contentName, contentType, referer, "popup_show")
