package ru.telvolin.mtstv.huawei.api.domain.model

import ru.telvolin.mtstv.huawei.api.mgw.domain.model.ShelfItemContent

/** The content a set of filters matched: the page title, the total count and the cards loaded. */
data class FilteredContent(
    val globalTitle: String,
    val total: Int,
    val contents: List<ShelfItemContent>,
)
