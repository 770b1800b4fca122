/*
 * Groups replay programme models under one category id, with an empty list by default.
 */
package ru.telvolin.mtstv.common.replay_tv

import ru.telvolin.mtstv.huawei.api.data.entity.tv.TvReplayModel

data class TvReplayCategory(
    val id: String,
    val nowAtTvs: List<TvReplayModel> = emptyList()
)
