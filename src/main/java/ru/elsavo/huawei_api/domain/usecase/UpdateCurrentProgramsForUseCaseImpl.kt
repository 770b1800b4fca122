package ru.elsavo.huawei_api.domain.usecase

import kotlinx.coroutines.rx2.await
import ru.telvolin.epg_domain.ProgramsCacheRepository
import ru.telvolin.epg_domain.usecase.UpdateCurrentProgramsForUseCase
import ru.telvolin.epg_domain.usecase.UpdateCurrentProgramsForUseCase.Params
import ru.telvolin.mtstv.huawei.api.domain.usecase.PlayBillsRepo

class UpdateCurrentProgramsForUseCaseImpl(
    private val playbillsRepo: PlayBillsRepo,
    private val programCache: ProgramsCacheRepository,
) : UpdateCurrentProgramsForUseCase() {

    /**
     * A null timestamp means now. A successful fetch replaces the cached current programs; a
     * failure clears them, and the error still reaches the caller through await.
     */
    override suspend fun run(params: Params) =
        playbillsRepo
            .getCurrentPlaybills(params.channelIds, params.timestampMS ?: System.currentTimeMillis())
            .doOnSuccess { programCache.updateCurrentPrograms(it) }
            .doOnError { programCache.updateCurrentPrograms(emptyList()) }
            .await()
}
