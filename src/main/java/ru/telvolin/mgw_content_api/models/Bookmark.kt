package ru.telvolin.mgw_content_api.models

import ru.telvolin.mtstv.huawei.api.mgw.domain.model.MgwLink

/**
 * Where the user stopped watching: link points at the episode (or the movie), playData holds the
 * position.
 */
data class Bookmark(
    val link: MgwLink?,
    val playData: PlayData,
) {
    /**
     * bookmarkTime is the position in seconds, progress the watched share in percent.
     */
    data class PlayData(
        val bookmarkTime: Long,
        val progress: Int,
    )
}
