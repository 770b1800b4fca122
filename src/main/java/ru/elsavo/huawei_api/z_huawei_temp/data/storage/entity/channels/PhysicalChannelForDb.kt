/*
 * Gathers one physical channel's stream settings into a single immutable record. Most numbers and
 * flags are kept as strings rather than parsed types.
 */
package ru.elsavo.huawei_api.z_huawei_temp.data.storage.entity.channels

import ru.telvolin.mtstv.huawei.api.data.entity.channels.statics.ChannelEncrypt
import ru.telvolin.mtstv.huawei.api.data.entity.channels.statics.DvbInfo

/**
 * Only dvbInfo may be null. Every other field, including the encryption object and the list of
 * multiple bitrates, must be supplied when an instance is built.
 */
data class PhysicalChannelForDb(
    val id: String,
    val bitrate: String,
    val channelEncrypt: ChannelEncrypt,
    val code: String,
    val definition: String,
    val dimension: String,
    val fccEnable: String,
    val fecEnable: String,
    val fileFormat: String,
    val bizDomain: String,
    val formatOf3D: String,
    val fps: String,
    val isSupportPIP: String,
    val mediaName: String,
    val multiBitrates: List<String>,
    val previewCount: String,
    val previewLength: String,
    val videoCodec: String,
    val dvbInfo: DvbInfo?
)
