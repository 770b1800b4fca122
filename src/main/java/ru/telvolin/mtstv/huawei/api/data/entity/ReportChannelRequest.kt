/*
 * Immutable payload for reporting a channel action: the action, channel, media, playbill, product
 * and subject IDs must be passed, while the rest default to null or BusinessType.BTV.
 */
package ru.telvolin.mtstv.huawei.api.data.entity

import ru.telvolin.mtstv.huawei.api.domain.model.channels.BusinessType

data class ReportChannelRequest(
    val action: ReportAction,
    val channelID: String,
    val mediaID: String,
    val playbillID: String?,
    private val productID: String?,
    private val subjectID: String?,
    private val isDownload: String? = null,
    val businessType: BusinessType = BusinessType.BTV,
    private val nextMediaID: String? = null,
    private val nextChannelID: String? = null,
    private val playerInstanceId: String? = null,
    private val playSessionKey: String? = null,

    val startTime: Long? = null,
)
