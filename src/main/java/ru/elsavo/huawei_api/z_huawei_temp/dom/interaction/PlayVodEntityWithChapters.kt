package ru.elsavo.huawei_api.z_huawei_temp.dom.interaction

import ru.elsavo.huawei_api.z_huawei_temp.data.repo.entity.report.PlayVodEntity
import ru.telvolin.mtstv.huawei.api.data.entity.base.Chapter

/**
 * What the player starts: the play entity, the film's chapters and the chapters of the episode the
 * bookmark is transferred from; both chapter lists are filled in when requested.
 */
data class PlayVodEntityWithChapters(
    val playVodEntity: PlayVodEntity,
    var chapters: List<Chapter>? = null,
    var chaptersForBookmarkTransfer: List<Chapter>? = null,
)
