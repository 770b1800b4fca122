/*
 * Resolves one bookmarked programme by its id. An empty playbill that carries only that id is
 * handed to UpdatePlaybillUseCase, and that use case's result is returned unchanged.
 */
package ru.telvolin.mgw_domain.usecase

import ru.telvolin.epg_domain.usecase.GetProgramsForBookmarkUseCase
import ru.telvolin.epg_domain.usecase.UpdatePlaybillUseCase
import ru.elsavo.common_api.entity.channel.PlaybillDetailsForUI

import timber.log.Timber

class GetProgramsForBookmarkUseCaseMgw(
    private val updatePlaybillUseCase: UpdatePlaybillUseCase
) : GetProgramsForBookmarkUseCase() {

    override suspend fun run(id: String): PlaybillDetailsForUI {
        Timber.tag(GetProgramsForBookmarkUseCaseMgw::class.java.simpleName).i("id = $id")
        val item = PlaybillDetailsForUI.createEmpty().also { it.id = id }
        return updatePlaybillUseCase.run(UpdatePlaybillUseCase.Params(item))
    }
}
