/*
 * Fetches programme guide data through MgwProgramsApi and turns the returned DTOs into domain
 * models for NetworkProgramsRepository. Each public method either passes an id or builds a request
 * object, awaits the suspend API call, and maps the response with the companion's extension
 * functions. mapToProgramChannel reuses mapToProgram for every nested program. The class keeps no
 * state beyond the API reference, so its methods can be called in any order.
 */
package ru.telvolin.epg_data.repository.program

import ru.telvolin.epg_data.api.MgwProgramsApi
import ru.telvolin.epg_data.model.program.ProgramByRangeRequest
import ru.telvolin.epg_data.model.program.ProgramByTimeRangeRequest
import ru.telvolin.epg_data.model.program.ProgramChannelDTO
import ru.telvolin.epg_data.model.program.ProgramDTO
import ru.telvolin.mgw_domain.model.genres.MgwChannelGenre
import ru.telvolin.mgw_domain.model.program.MgwProgram
import ru.telvolin.mgw_domain.model.program.ProgramChannel
import ru.telvolin.mgw_domain.model.program.ProgramCountry
import ru.telvolin.mgw_domain.model.program.ProgramSortType
import ru.telvolin.mgw_domain.repository.NetworkProgramsRepository

class NetworkProgramRepositoryImpl(
    private val mgwProgramsApi: MgwProgramsApi
) : NetworkProgramsRepository {

    /**
     * Nothing here catches errors, so any exception from the API call reaches the caller
     * unchanged.
     */
    override suspend fun getProgramById(gid: String): MgwProgram =
        mgwProgramsApi.getProgramById(gid).mapToProgram()

    override suspend fun getProgramsByRange(
        serviceZoneId: Int,
        timeFromUtc: Long,
        startChannel: Int,
        limit: Int,
        channelsId: List<String>
    ): List<ProgramChannel> {
        // The leading 0 is sent on every call whatever the arguments. The other values follow the
        // method's parameter order one to one.
        val params = ProgramByRangeRequest(
            0,
            serviceZoneId,
            timeFromUtc,
            startChannel,
            limit,
            channelsId
        )
        val data = mgwProgramsApi.getProgramsByProgramRange(params)
        // The count and order of channels come from the response, and an empty channels list
        // yields an empty result.
        return data.channels.map { it.mapToProgramChannel() }
    }

    override suspend fun getProgramsByTimeRange(
        channelLimit: Int,
        startTimeFrom: Long,
        startTimeTo: Long,
        sortType: ProgramSortType,
        channelIds: List<String>
    ): List<ProgramChannel> {
        // sortType is sent as its enum constant name, so renaming a ProgramSortType constant
        // changes the value put on the wire.
        val params = ProgramByTimeRangeRequest(
            0,
            channelLimit,
            startTimeFrom,
            startTimeTo,
            sortType.name,
            channelIds
        )
        val data = mgwProgramsApi.getProgramsByTimeRange(params)
        return data.channels.map { it.mapToProgramChannel() }
    }

    private companion object {
        /**
         * Genres get null for their last two fields, and a null year becomes an empty string. All
         * other fields are copied as they are.
         */
        fun ProgramDTO.mapToProgram() = MgwProgram(
            id = id,
            gid = gid,
            title = title,
            posterUrls = posterUrls,
            channelId = channelId,
            channelGid = channelGid,
            description = description,
            promoContentLink = promoContentLink,
            vitrinaId = vitrinaId,
            startTimeMillis = startTimeMillis,
            endTimeMillis = endTimeMillis,
            genres = genres.map { MgwChannelGenre(it.id, it.title, null, null) },
            countries = countries.map { ProgramCountry(it.id, it.name) },
            produceDate = produceDate,
            year = year ?: "",
            displayAgeRestriction = displayAgeRestriction,
            ageRestriction = ageRestriction,
            isRecorded = isRecorded,
            isDownloadingAllowed = isDownloadingAllowed,
            isTimeshiftAllowed = isTimeshiftAllowed,
            isRecordingAllowed = isRecordingAllowed,
            isDummy = isDummy
        )

        /**
         * The DTO's id becomes channelId, and the programs keep their response order.
         */
        fun ProgramChannelDTO.mapToProgramChannel() = ProgramChannel(
            channelId = id,
            programs = programs.map { it.mapToProgram() }
        )
    }
}
