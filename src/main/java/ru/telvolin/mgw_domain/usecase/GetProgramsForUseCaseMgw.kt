/*
 * Supplies a channel's programme list around a point in time: the selected programme's start, or
 * now when no programme is given. The cache is queried first, together with the channel's catch-up
 * availability. If the cache yields nothing, UpdateCurrentProgramsForUseCase is run for the
 * channel, and its first result list is returned, or an empty list.
 */
package ru.telvolin.mgw_domain.usecase

import ru.elsavo.common_api.entity.channel.isCatchUpAvailable
import ru.telvolin.epg_domain.ProgramsCacheRepository
import ru.telvolin.epg_domain.usecase.GetProgramsForUseCase
import ru.telvolin.epg_domain.usecase.UpdateCurrentProgramsForUseCase
import ru.elsavo.common_api.entity.channel.PlaybillDetailsForUI

import timber.log.Timber

class GetProgramsForUseCaseMgw(
    private val localProgramsRepository: ProgramsCacheRepository,
    private val updateCurrentPrograms: UpdateCurrentProgramsForUseCase
) : GetProgramsForUseCase() {

    override suspend fun run(params: Params): List<PlaybillDetailsForUI> {
        Timber.tag(GetProgramsForUseCaseMgw::class.java.simpleName).i("channelId = ${params.channel.id}\nprogramId = ${params.program?.id}")
        val time = params.program?.startTime ?: System.currentTimeMillis()
        val programsFromCache = params.channel.let {
            localProgramsRepository.getProgramsForChannel(it.id.toString(), time, it.isCatchUpAvailable)
        }
        return if (programsFromCache.isNotEmpty()) {
            programsFromCache
        } else { //попытка получить из сети если программы не обнаружены
            // The cache query is keyed by id as a string, while the update use case receives
            // platformId.
            val channelIds = listOf(params.channel.platformId)
            // When no programme is set, this reads the clock a second time, so it can be slightly
            // later than the time used for the cache query.
            val epgTime = params.program?.startTime ?: System.currentTimeMillis()
            val epgs = updateCurrentPrograms.run(
                UpdateCurrentProgramsForUseCase.Params(channelIds = channelIds, epgsNowTime = epgTime)
            )
            epgs.firstOrNull().orEmpty()
        }
    }
}
