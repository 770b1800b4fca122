/*
 * Returns the program list for one channel, preferring the program cache and falling back to the
 * update use case when the cache has nothing for the channel. Both the cache lookup and the update
 * use the selected program's start time, or the current time when no program is given.
 */
package ru.elsavo.huawei_api.domain.usecase

import ru.telvolin.epg_domain.ProgramsCacheRepository
import ru.telvolin.epg_domain.usecase.GetProgramsForUseCase
import ru.telvolin.epg_domain.usecase.UpdateCurrentProgramsForUseCase
import ru.elsavo.common_api.entity.channel.PlaybillDetailsForUI
import ru.elsavo.common_api.entity.channel.isCatchUpAvailable

class GetProgramsForUseCaseImpl(
    private val updateCurrentPrograms: UpdateCurrentProgramsForUseCase,
    private val programCache: ProgramsCacheRepository,
) : GetProgramsForUseCase() {

    @Suppress("UNCHECKED_CAST")
    override suspend fun run(params: GetProgramsForUseCase.Params): List<PlaybillDetailsForUI> {
        // With no program selected, the lookup is anchored to now; a program starting at 1000 ms
        // gives a timestamp of 1000.
        val timestamp = params.program?.startTime
            ?: System.currentTimeMillis()
        val isCatchUpAvailable = params.channel.isCatchUpAvailable
        val cachedPrograms = programCache.getProgramsForChannel(
            channelId = params.channel.platformId,
            timeStamp = timestamp,
            isCatchUpAvailable = isCatchUpAvailable
        ) as List<PlaybillDetailsForUI>
        // Nothing cached for the channel: load its current programs instead
        return if (cachedPrograms.isNotEmpty()) {
            cachedPrograms
        } else {
            val updatedCurrentPrograms = updateCurrentPrograms.run(
                UpdateCurrentProgramsForUseCase.Params(
                    channelIds = listOf(params.channel.platformId),
                    epgsNowTime = params.program?.startTime
                        ?: System.currentTimeMillis()
                )
            )
            // The update returns a list of lists; only this channel was requested, so the first
            // inner list is taken, and an empty outer result yields an empty list.
            updatedCurrentPrograms.firstOrNull() ?: listOf()
        }
    }
}
