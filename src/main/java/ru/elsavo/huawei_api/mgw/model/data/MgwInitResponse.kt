/*
 * Init result with an optional page list and intro, both null when absent.
 */
package ru.elsavo.huawei_api.mgw.model.data

import androidx.annotation.Keep

@Keep
data class MgwInitResponse(
	val pages: List<PageInfoResponse>? = null,
	val intro: ColdWarmIntro? = null,
)
