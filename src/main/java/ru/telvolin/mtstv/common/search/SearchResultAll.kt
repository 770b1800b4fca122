package ru.telvolin.mtstv.common.search

import ru.telvolin.epg_domain.model.ChannelCommonModel
import ru.telvolin.mtstv.huawei.api.domain.model.common.ProgramCommonModel
import ru.telvolin.mtstv.huawei.api.domain.model.common.VodCommonModel

/** What one search for [query] found, by content type. */
data class SearchResultAll(
    val vodsAndSeries: List<VodCommonModel> = emptyList(),
    val channels: List<ChannelCommonModel> = emptyList(),
    val catchUps: List<ProgramCommonModel> = emptyList(),
    val programs: List<ProgramCommonModel> = emptyList(),
    val query: String? = null,
)
