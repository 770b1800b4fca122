package ru.telvolin.mtstv.analytics.feature.push

import ru.telvolin.mtstv.analytics.EventBuilder

/** "push_click": the action of a push message was chosen. */
class PushClickEventBuilder(
    title: String?,
    message: String?,
    contentId: String?,
    contentGid: String?,
    type: PushAnalyticsType,
) : EventBuilder("push_click") {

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
