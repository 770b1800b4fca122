package ru.telvolin.mtstv.analytics.feature.push

/** "push_show": a push message was shown. */
class PushShowEventBuilder(
    title: String?,
    message: String?,
    contentId: String?,
    contentGid: String?,
    type: PushAnalyticsType,
) : PushEventBuilder("push_show", title, message, contentId, contentGid, type)
