/*
 * Holds a bookmark time, the content's duration, its gid and content type.
 */
package ru.elsavo.huawei_api.mgw.model.data

import androidx.annotation.Keep

@Keep
data class SaveBookmarkRequest(
	val bookmarkTime: Long,
	val contentDuration: Long,
	val contentGid: String,
	val contentType: BookmarkContentType
)
