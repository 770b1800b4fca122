package ru.telvolin.mtstv.analytics.feature.push

/** "push_open": a push message was opened. */
class PushOpenEventBuilder(
    title: String?,
    message: String?,
    contentId: String?,
    contentGid: String?,
    type: PushAnalyticsType,
) : PushEventBuilder("push_open", title, message, contentId, contentGid, type)
