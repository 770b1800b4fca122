/*
 * Passes the repository's playbill versions through unchanged, keyed by channel id. The Unit
 * parameter carries nothing.
 */
package ru.telvolin.epg_domain.usecase.implementation

import ru.elsavo.common_api.entity.channel.ChannelPlaybillVersions
import ru.telvolin.epg_domain.repository.PlayBillVersionsRepository
import ru.telvolin.epg_domain.usecase.GetProgramsVersionUseCase

class GetProgramsVersionUseCaseImpl(
    private val repository: PlayBillVersionsRepository,
) : GetProgramsVersionUseCase() {

    override suspend fun run(params: Unit): Map<String, List<ChannelPlaybillVersions.DayPlaybillVersion>> =
        repository.getPlaybillVersions()
}
