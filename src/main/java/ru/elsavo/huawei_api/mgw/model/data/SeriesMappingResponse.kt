/*
 * Links a series gid to its hid, with an optional slug.
 */
package ru.elsavo.huawei_api.mgw.model.data

import androidx.annotation.Keep

@Keep
data class SeriesMappingResponse(
	val seriesGid: String,
	val seriesHid: String,
	val seriesSlug: String? = null
)
