/*
 * Returns playbill details for a program, preferring the local cache over the network. Non-numeric
 * ids get a placeholder name, and a cached entry is returned when it has a description and no
 * forced update is requested. Otherwise the network result is converted, stored locally and
 * returned.
 */
package ru.telvolin.mgw_domain.usecase

import ru.telvolin.epg_domain.ProgramsCacheRepository
import ru.telvolin.epg_domain.usecase.UpdatePlaybillUseCase
import ru.telvolin.mgw_domain.repository.NetworkProgramsRepository
import ru.telvolin.mtstv.resources.StringProvider
import ru.telvolin.mtstv.toPlaybillModel
import ru.elsavo.common_api.entity.channel.PlaybillDetailsForUI
import timber.log.Timber

class UpdatePlaybillUseCaseMgw(
    private val localProgramsRepository: ProgramsCacheRepository,
    private val networkProgramsRepository: NetworkProgramsRepository,
    private val stringProvider: StringProvider
) : UpdatePlaybillUseCase() {

    override suspend fun run(params: Params): PlaybillDetailsForUI {
        Timber.tag(this::class.java.simpleName).i("programId = ${params.program.id}")
        val localPlaybill = localProgramsRepository.getPlaybillById(params.program.id)
        // Programs without a numeric id have no schedule data
        if (params.program.id.toLongOrNull() == null) {
            return params.program.copy(name = "Телепрограмма отсутствует")
        }

        // A cached entry with an empty description counts as incomplete, so it is fetched again
        // even without forceUpdate.
        if (!params.forceUpdate && localPlaybill != null && localPlaybill.description.isNotEmpty()) {
            return localPlaybill
        }

        val networkPlaybill = networkProgramsRepository.getProgramById(params.program.id)
            .toPlaybillModel(stringProvider::getString)
        // Storing the result before returning lets the next call for this id that is not forced be
        // served from the cache.
        localProgramsRepository.updatePlaybill(networkPlaybill)
        return networkPlaybill
    }
}
