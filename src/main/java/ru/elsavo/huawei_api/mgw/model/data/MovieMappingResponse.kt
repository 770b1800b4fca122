/*
 * Links a movie's gid to its hid, with an optional slug.
 */
package ru.elsavo.huawei_api.mgw.model.data

import androidx.annotation.Keep

@Keep
data class MovieMappingResponse(
	val movieGid: String,
	val movieHid: String,
	val movieSlug: String? = null
)
