/*
 * Holds one playback report: mode, event and stream timestamps, an Int offset, and content and
 * pause seconds that default to null.
 */
package ru.telvolin.mtstv.huawei.api.data.entity.report.mediascope

data class MediaScopePlaybackParams(
    val mode: MediaScopeModeType,
    val eventTimestamp: Long,
    val streamTimestamp: Long,
    val timezoneOffset: Int,
    val contentSec: Long? = null,
    val pauseSec: Long? = null
)
