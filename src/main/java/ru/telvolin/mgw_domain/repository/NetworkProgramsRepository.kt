/*
 * Network contract for EPG programmes: fetch one programme by gid, or fetch programmes grouped per
 * channel, selected either by a window of channels or by a window of start times.
 */
package ru.telvolin.mgw_domain.repository

import ru.telvolin.mgw_domain.model.program.MgwProgram
import ru.telvolin.mgw_domain.model.program.ProgramChannel
import ru.telvolin.mgw_domain.model.program.ProgramSortType

interface NetworkProgramsRepository {
    suspend fun getProgramById(gid: String): MgwProgram

    /** [limit] channels from [startChannel] on, each with its programmes from [timeFromUtc]. */
    suspend fun getProgramsByRange(
        serviceZoneId: Int,
        timeFromUtc: Long,
        startChannel: Int,
        limit: Int,
        channelsId: List<String>,
    ): List<ProgramChannel>

    /**
     * Selects programmes by start time between the two bounds, limited by channelLimit, and
     * returns them in the order sortType gives.
     */
    suspend fun getProgramsByTimeRange(
        channelLimit: Int,
        startTimeFrom: Long,
        startTimeTo: Long,
        sortType: ProgramSortType,
        channelIds: List<String>,
    ): List<ProgramChannel>
}
