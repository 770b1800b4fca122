/*
 * Bookmark holding a progress value, its update time and a target link that may be null.
 */
package ru.telvolin.mtstv.huawei.api.mgw.domain.model

data class MgwBookmark(
    val progress: Int,
    val updateTime: Long,
    val link: MgwLink?,
)
