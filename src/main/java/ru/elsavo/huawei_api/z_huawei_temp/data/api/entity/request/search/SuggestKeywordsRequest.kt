/*
 * Asks for up to [count] search suggestions for the typed [key].
 */
package ru.elsavo.huawei_api.z_huawei_temp.data.api.entity.request.search

data class SuggestKeywordsRequest(
    val count: Int,
    val key: String,
)
