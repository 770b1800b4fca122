package ru.telvolin.mtstv.huawei.api.domain.model

import ru.telvolin.mtstv.feature.filters.api.Filter
import ru.telvolin.mtstv.huawei.api.mgw.domain.model.ShelfItemType

/**
 * One request for filtered content: the applied [filters], the page ([limit] items from
 * [offset]), the shelf the content is narrowed to (null: all content) and the content types.
 */
data class FilterContentData(
    val filters: List<Filter>,
    val limit: Int,
    val offset: Int,
    val shelfId: String?,
    val contentType: List<ShelfItemType>,
)
