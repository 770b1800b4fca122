/*
 * Holds the two Long values fts and vts; equality is by value.
 */
package ru.telvolin.mtstv.huawei.api.data.entity.report.mediascope

data class MediaScopeTNSPlaybackParams(
    val fts: Long,
    val vts: Long
)
