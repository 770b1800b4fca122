/*
 * Returns a program's details, reusing the cached playbill when it is complete and otherwise
 * loading the details from the repository and writing them into the cache. A forced update, a
 * missing cache entry or an empty description each trigger the load. Repository errors propagate
 * through await and leave the cache unchanged.
 */
package ru.elsavo.huawei_api.domain.usecase

import io.reactivex.Single
import kotlinx.coroutines.rx2.await
import ru.telvolin.epg_domain.ProgramsCacheRepository
import ru.telvolin.epg_domain.usecase.UpdatePlaybillUseCase
import ru.telvolin.mtstv.huawei.api.domain.usecase.PlayBillsRepo
import ru.elsavo.common_api.entity.channel.PlaybillDetailsForUI

class UpdatePlaybillUseCaseImpl(
    private val playbillsRepo: PlayBillsRepo,
    private val programCache: ProgramsCacheRepository,
) : UpdatePlaybillUseCase() {

    @Suppress("UNCHECKED_CAST")
    override suspend fun run(params: Params): PlaybillDetailsForUI {
        val cachedPlaybill =
            programCache.getPlaybillById(params.program.id) as PlaybillDetailsForUI?

        // The cached playbill is used unless an update is forced or it has no description yet
        return if (params.forceUpdate || cachedPlaybill == null || cachedPlaybill.description.isEmpty()) {
            (playbillsRepo.getPlaybillDetails(params.program) as Single<PlaybillDetailsForUI>)
                .doOnSuccess { programCache.updatePlaybill(it) }
                .await()
        } else {
            // Only reached with no force flag and a cached entry that has a non-empty description,
            // so no request is made.
            cachedPlaybill
        }
    }

}
