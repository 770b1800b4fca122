/*
 * Raw filtered shelf payload of title, total and unfiltered items.
 */
package ru.elsavo.huawei_api.mgw.data

import ru.telvolin.mtstv.huawei.api.mgw.data.entity.ShelfItemResponse

data class FilteredContentResponse(
    val title: String,
    val total: Int,
    val items: List<ShelfItemResponse>,
)
