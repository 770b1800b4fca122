package ru.telvolin.mtstv.huawei.api.data.entity.tv

import ru.telvolin.epg_domain.model.FavoriteTvModel

/** The "all channels" row; like FavoriteTvCategory it may be built without channels. */
data class AllTvCategory(
    val id: String,
    val allTvs: List<FavoriteTvModel> = emptyList()
)
