package ru.telvolin.mtstv.analytics.feature.push

import ru.telvolin.mtstv.analytics.EventBuilder

/** A push message event ([eventName]) with the message's title, text, content ids and type. */
abstract class PushEventBuilder(
    eventName: String,
    title: String?,
    message: String?,
    contentId: String?,
    contentGid: String?,
    type: PushAnalyticsType,
) : EventBuilder(eventName) {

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
