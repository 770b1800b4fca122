package ru.telvolin.mtstv.analytics.feature.push

import ru.telvolin.mtstv.analytics.EventBuilder

/** "push_open": a push message was opened. */
class PushOpenEventBuilder(
    title: String?,
    message: String?,
    contentId: String?,
    contentGid: String?,
    type: PushAnalyticsType,
) : EventBuilder("push_open") {

    override val doNeedTransliteration: Boolean = false

    init {
        appendIfNotNull(
            mapOf(
                "push_title" to title,
                "push_text" to message,
                "content_id" to contentId,
                "content_gid" to contentGid,
                "push_type" to type.name.lowercase(),
            )
        )
    }
}
