package ru.telvolin.mtstv.analytics.feature.push

/** "push_click": the action of a push message was chosen. */
class PushClickEventBuilder(
    title: String?,
    message: String?,
    contentId: String?,
    contentGid: String?,
    type: PushAnalyticsType,
) : PushEventBuilder("push_click", title, message, contentId, contentGid, type)
