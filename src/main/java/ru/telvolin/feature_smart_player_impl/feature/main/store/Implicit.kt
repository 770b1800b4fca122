/*
 * A SwitchMovieStoryMode case that bundles a switch from episodeFrom to episodeTo in one playlist,
 * with each episode's chapter list, the play report entity, Vod, series info and an encryption
 * flag.
 */
package ru.telvolin.feature_smart_player_impl.feature.main.store

import ru.telvolin.mtstv.common.media.vod.SeriesInfo
import ru.telvolin.mtstv.common.media.vod.SeriesPlayList
import ru.telvolin.mtstv.huawei.api.data.entity.base.Chapter
import ru.telvolin.mtstv.huawei.api.data.entity.vod.VodDetails
import ru.elsavo.common_api.Vod
import ru.elsavo.huawei_api.z_huawei_temp.data.repo.entity.report.PlayVodEntity

/**
 * As a data class, equality and copy cover all nine properties, so the chapter lists are compared
 * element by element.
 */
internal data class Implicit(
    val playList: SeriesPlayList,
    val episodeFrom: VodDetails.Episode,
    val episodeTo: VodDetails.Episode,
    val episodeFromChapters: List<Chapter>,
    val episodeToChapters: List<Chapter>,
    val playVodEntity: PlayVodEntity,
    val vod: Vod,
    val seriesInfo: SeriesInfo,
    val isEncrypted: Boolean,
) : SwitchMovieStoryMode
