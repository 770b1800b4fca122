package ru.telvolin.mtstv.common.posters2.usecase

import io.reactivex.Observable
import io.reactivex.Single
import ru.elsavo.common_api.entity.channel.PlaybillDetailsForUI
import ru.telvolin.epg_domain.EpgFacade
import ru.telvolin.mtstv.huawei.api.domain.model.Shelf
import ru.telvolin.mtstv.huawei.api.mgw.domain.model.CatchupLink
import ru.telvolin.mtstv.resources.StringProvider

/**
 * The catch-up programs a shelf links to ("best films on TV"), loaded from the EPG in shelf order.
 * Items that are not catch-up links, and programs that fail to load, are left out.
 */
class GetProgramsCatchupUseCase(
    private val epgFacade: EpgFacade,
    private val stringProvider: StringProvider,
) {
    operator fun invoke(shelf: Shelf): Single<List<PlaybillDetailsForUI>> =
        Observable.fromIterable(shelf.items.mapNotNull { it.link as? CatchupLink })
            .concatMapMaybe { link ->
                epgFacade.getProgramById(link.programId).toMaybe().onErrorComplete()
            }
            .toList()
            .map<List<PlaybillDetailsForUI>> { it }
}
