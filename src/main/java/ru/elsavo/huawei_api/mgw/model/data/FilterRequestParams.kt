/*
 * Pairs a filter id with an optional single value or value list.
 */
package ru.elsavo.huawei_api.mgw.model.data

data class FilterRequestParams(
	val id: String,
	val value: String? = null,
	val values: List<String> = emptyList(),
)
