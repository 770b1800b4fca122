/*
 * Bookmark payload: last update time, progress and linked content, all optional.
 */
package ru.telvolin.mtstv.huawei.api.mgw.data.entity

import androidx.annotation.Keep

@Keep
data class BookmarkResponse(
    val updateTime: Long? = null,
    val progress: Int? = null,
    val link: LinkResponse? = null
)
