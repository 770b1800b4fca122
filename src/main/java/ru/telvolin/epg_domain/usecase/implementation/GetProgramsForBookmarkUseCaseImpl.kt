/*
 * Turns a bookmarked programme id into full programme details by passing a placeholder programme
 * to UpdatePlaybillUseCase.
 */
package ru.telvolin.epg_domain.usecase.implementation

import ru.elsavo.common_api.entity.channel.PlaybillDetailsForUI
import ru.telvolin.epg_domain.usecase.GetProgramsForBookmarkUseCase
import ru.telvolin.epg_domain.usecase.UpdatePlaybillUseCase

/** The full details of a bookmarked programme by its id, loaded through [UpdatePlaybillUseCase]. */
class GetProgramsForBookmarkUseCaseImpl(
    private val updatePlaybillUseCase: UpdatePlaybillUseCase,
) : GetProgramsForBookmarkUseCase() {

    override suspend fun run(params: String): PlaybillDetailsForUI {
        // An empty programme that carries only the id is all the update use case receives to look
        // it up.
        val item = PlaybillDetailsForUI.createEmpty().also { it.id = params }
        // forceUpdate keeps its default of false, so a cached copy is used when one exists.
        return updatePlaybillUseCase.run(UpdatePlaybillUseCase.Params(item))
    }
}
