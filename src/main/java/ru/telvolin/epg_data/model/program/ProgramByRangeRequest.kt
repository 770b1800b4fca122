/*
 * Immutable value holding paging, a timestamp, two counts and channel ids.
 */
package ru.telvolin.epg_data.model.program

data class ProgramByRangeRequest(
    val offset: Int,
    val limit: Int,
    val timestamp: Long,
    val previousProgramCount: Int,
    val nextProgramCount: Int,
    val channelIds: List<String>
)
