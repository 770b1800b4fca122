/*
 * Builds programme cards for one channel, with the channel id as params, from the programme cache
 * alone. Only programmes still running or yet to come are kept.
 */
package ru.telvolin.epg_domain.usecase

import ru.elsavo.common_api.dom.BaseCoroutineUseCase
import ru.telvolin.epg_domain.ProgramsCacheRepository
import ru.telvolin.epg_domain.model.ProgramCardModel

/**
 * The cached programmes of a channel (by channel id) from now on, as cards; no network request.
 */
open class GetLocalPlaybillsByIdUseCase(
    private val programsCacheRepo: ProgramsCacheRepository,
) : BaseCoroutineUseCase<String, List<ProgramCardModel>>() {

    override suspend fun run(params: String): List<ProgramCardModel> {
        // One clock read serves both the cache query and the filter, so both use the same instant.
        val now = System.currentTimeMillis()
        // The cache may return programmes that have already ended, so the filter keeps only those
        // ending after now. With now = 1000, a programme ending at 1000 drops and one ending at
        // 1001 stays.
        return programsCacheRepo.getProgramsForChannel(params, now, false)
            .filter { it.endTime > now }
            .map {
                // The card's picture is the first poster, or null when the programme has none.
                ProgramCardModel(
                    id = it.id,
                    programName = it.name,
                    pictureUrl = it.posters.firstOrNull(),
                    startTime = it.startTime,
                    endTime = it.endTime,
                )
            }
    }
}
