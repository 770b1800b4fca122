/*
 * Carries the next episode to play, whether its chapters still need requesting, and any chapters
 * already fetched.
 */
package ru.telvolin.feature_smart_player_impl.feature.main.store.executor.intent

import ru.telvolin.mtstv.huawei.api.data.entity.base.Chapter
import ru.telvolin.mtstv.huawei.api.data.entity.vod.VodDetails

internal data class NextEpisodeActionParam(
    val episode: VodDetails.Episode,
    val isNeedChaptersRequest: Boolean = true,
    val chapters: List<Chapter>? = null
)
