/*
 * Holds paging, a start and end time, a sort string and channel ids.
 */
package ru.telvolin.epg_data.model.program

data class ProgramByTimeRangeRequest(
    val offset: Int,
    val limit: Int,
    val startTime: Long,
    val endTime: Long,
    val sortType: String,
    val channelIds: List<String>
)
