/*
 * Reminder query response with a request result, optional total and version, reminder entries and
 * program series playbills.
 */
package ru.telvolin.mtstv.huawei.api.data.entity.reminder

import ru.telvolin.mtstv.huawei.api.data.entity.RequestResult
import ru.telvolin.mtstv.huawei.api.data.entity.base.ContentType
import ru.telvolin.mtstv.huawei.api.data.entity.base.Playbill
import ru.telvolin.mtstv.huawei.api.data.entity.base.Subject
import ru.telvolin.mtstv.huawei.api.data.entity.base.Vod

data class QueryReminderResult(
    val result: RequestResult,
    val total: Int?,
    val version: String?,
    val reminders: List<Content>?,
    val programSeries: List<Playbill>?

) {
    /**
     * One reminder entry; contentType is its only required field, while vod, channel, subject,
     * playbill and tendency may each be null.
     */
    data class Content(
        val contentType: ContentType,
        val channelObjectId: String?,
        val vod: Vod?,
        val channel: Playbill.Channel?,
        val subject: Subject?,
        val playbill: Playbill?,
        val tendency: Int?
    )
}
