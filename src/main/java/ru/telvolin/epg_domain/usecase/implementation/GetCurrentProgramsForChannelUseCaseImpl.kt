package ru.telvolin.epg_domain.usecase.implementation

import ru.elsavo.common_api.entity.channel.ChannelForUi
import ru.elsavo.common_api.entity.channel.PlaybillDetailsForUI
import ru.telvolin.epg_domain.ProgramsCacheRepository
import ru.telvolin.epg_domain.usecase.GetCurrentProgramsForChannelUseCase

/**
 * The programme on air now for each channel, from the cache only: one pair per channel, an empty
 * programme where the cache has none.
 */
class GetCurrentProgramsForChannelUseCaseImpl(
    private val programsCache: ProgramsCacheRepository,
) : GetCurrentProgramsForChannelUseCase() {

    override suspend fun run(params: List<ChannelForUi>): List<Pair<String, PlaybillDetailsForUI>> =
        params.map { channel ->
            channel.platformId to (programsCache.getCurrentProgramForChannel(channel.platformId)
                ?: PlaybillDetailsForUI.createEmpty())
        }
}
