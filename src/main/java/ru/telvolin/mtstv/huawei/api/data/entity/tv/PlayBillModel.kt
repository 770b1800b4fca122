/*
 * Holds one schedule entry of a channel, with its time span, media ids, display text and whether
 * it airs now.
 */
package ru.telvolin.mtstv.huawei.api.data.entity.tv

data class PlayBillModel(
    val startTime: Long,
    val endTime: Long,
    val cutMediaId: String,
    val mediaId: String,
    val channelId: String,
    val id: String,
    val programImageUrl: String,
    val programName: String,
    val time: String,
    val description: String,
    val isNow: Boolean
)
