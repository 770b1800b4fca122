package ru.telvolin.mtstv.common.search

import ru.telvolin.epg_domain.model.ChannelCommonModel
import ru.telvolin.mtstv.huawei.api.domain.model.common.ProgramCommonModel
import ru.telvolin.mtstv.huawei.api.domain.model.common.VodCommonModel

/** What one search for [previousQuery] found, by content type. */
data class SearchResultAll(
    val vodItems: List<VodCommonModel> = emptyList(),
    val channelItems: List<ChannelCommonModel> = emptyList(),
    val catchUpItems: List<ProgramCommonModel> = emptyList(),
    val programItems: List<ProgramCommonModel> = emptyList(),
    val previousQuery: String? = null,
)
