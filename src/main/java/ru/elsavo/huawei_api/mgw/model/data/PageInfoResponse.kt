/*
 * Describes one page: title, slug and two icon URLs, all optional.
 */
package ru.elsavo.huawei_api.mgw.model.data

import androidx.annotation.Keep

@Keep
data class PageInfoResponse(
	val title: String? = null,
	val slug: String? = null,
	val iconUrl: String? = null,
	val focusIconUrl: String? = null,
)
