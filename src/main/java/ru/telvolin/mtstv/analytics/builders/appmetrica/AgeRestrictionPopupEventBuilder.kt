/*
 * Shared base for the age-check popup events. Each subclass passes only its event name. The init
 * then appends the screen, content and referer values along with a fixed popup_name, so every
 * popup event carries the same keys.
 */
package ru.telvolin.mtstv.analytics.builders.appmetrica

import ru.telvolin.mtstv.analytics.EventBuilder

internal abstract class AgeRestrictionPopupEventBuilder(
    screen: String?,
    contentId: String,
    contentGid: String?,
    contentName: String,
    contentType: String?,
    referer: String?,
    eventName: String
) : EventBuilder(eventName) {
    init {
        appendIfNotNull(
            mapOf(
                "screen" to screen,
                "popup_name" to "age_check_not_auth",
                "content_id" to contentId,
                "content_gid" to contentGid,
                "content_name" to contentName,
                "content_type" to contentType,
                "referer" to referer
            )
        )
    }

    /**
     * This is final and always true, so a popup event is never held back and no subclass can add a
     * readiness check.
     */
    final override fun checkIsReadyToSend(): Boolean = true
    final override val doNeedTransliteration: Boolean = false
}
