/*
 * Fetches the current playbills for a set of channels from the repository, stores the result in
 * the program cache, then hands it to the suspending caller. On failure the cache's current
 * programs are replaced with an empty list, and await still rethrows the error.
 */
package ru.elsavo.huawei_api.domain.usecase

import io.reactivex.Single
import kotlinx.coroutines.rx2.await
import ru.elsavo.common_api.entity.channel.PlaybillDetailsForUI
import ru.telvolin.epg_domain.ProgramsCacheRepository
import ru.telvolin.epg_domain.usecase.UpdateCurrentProgramsForUseCase
import ru.telvolin.epg_domain.usecase.UpdateCurrentProgramsForUseCase.Params
import ru.telvolin.mtstv.huawei.api.domain.usecase.PlayBillsRepo

class UpdateCurrentProgramsForUseCaseImpl(
    private val playbillsRepo: PlayBillsRepo,
    private val programCache: ProgramsCacheRepository,
) : UpdateCurrentProgramsForUseCase() {

    /**
     * A missing timestamp defaults to the current time in milliseconds, and the unchecked cast
     * means element types are not verified here.
     */
    @Suppress("UNCHECKED_CAST")
    override suspend fun run(params: Params): List<List<PlaybillDetailsForUI>> =
        (playbillsRepo.getCurrentPlaybills(params.channelIds, params.timestampMS ?: System.currentTimeMillis())
            as Single<List<List<PlaybillDetailsForUI>>>)
            .doOnSuccess { programCache.updateCurrentPrograms(it) }
            .doOnError { programCache.updateCurrentPrograms(emptyList<List<PlaybillDetailsForUI>>()) }
            .await()
}
