/*
 * Holds one program's display data, channel and start and end times, with optional shelf and
 * bookmark details.
 */
package ru.telvolin.mtstv.huawei.api.data.entity.tv

import ru.elsavo.common_api.entity.channel.ChannelForPlaying

/**
 * Shelf and bookmark fields are var and default to null or false, so they can be filled in later.
 */
data class BestFilmOnTvModel(
    val programImageUrl: String,
    val iconUrl: String,
    val rating: Int,
    val name: String,
    val channel: ChannelForPlaying,
    val startTime: Long,
    val endTime: Long,
    var shelfId: String? = null,
    var shelfName: String? = null,
    val playbillId: String? = null,
    var isBookmark: Boolean = false,
    var bookmarkTime: Long? = null,
    var bookmarkId: String? = null,
    var bookmarkUpdateTime: Long? = null,
)
