/*
 * Sorts search results into VOD, channel, catch-up and program groups, each with a nullable title
 * and a non-null item list.
 */
package ru.telvolin.mtstv.mgw_search_api.model

import ru.telvolin.mtstv.huawei.api.domain.model.ShelfItemChannel
import ru.telvolin.mtstv.huawei.api.domain.model.ShelfItemProgram
import ru.telvolin.mtstv.huawei.api.mgw.domain.model.ShelfItemContent

/**
 * Catch-up and program items share one type, so only the field tells them apart.
 */
data class SearchResult(
    val vodTitle: String?,
    val channelTitle: String?,
    val catchUpTitle: String?,
    val programTitle: String?,
    val vodItems: List<ShelfItemContent>,
    val channelItems: List<ShelfItemChannel>,
    val catchUpItems: List<ShelfItemProgram>,
    val programItems: List<ShelfItemProgram>,
)
