package ru.telvolin.mtstv.huawei.api.data.entity.vod

/**
 * Resume position in a TV program: [rangeTime] is the position, [startTime]/[updateTime] the
 * program bounds, [count] how many times the position was saved (all epoch millis except count).
 */
data class ProgramBookmark(
    val id: String,
    val channel: Channel,
    val rangeTime: Long?,
    val startTime: Long?,
    val updateTime: Long?,
    val count: Long?,
    val name: String? = null,
) {
    data class Channel(val id: String)
}
