package ru.telvolin.mtstv.common.posters2.usecase

import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Single
import ru.elsavo.common_api.entity.channel.ChannelForPlaying
import ru.telvolin.epg_domain.EpgFacade
import ru.telvolin.mtstv.huawei.api.data.entity.tv.BestFilmOnTvModel
import ru.telvolin.mtstv.huawei.api.domain.model.Shelf
import ru.telvolin.mtstv.huawei.api.mgw.domain.model.CatchupLink
import ru.telvolin.mtstv.resources.StringProvider

/**
 * The catch-up programs a shelf links to ("best films on TV"), loaded from the EPG in shelf order,
 * as the cards of that row (programme and its channel). Items that are not catch-up links, and
 * programs that fail to load or whose channel the EPG doesn't know, are left out.
 */
class GetProgramsCatchupUseCase(
    private val epgFacade: EpgFacade,
    private val stringProvider: StringProvider,
) {
    operator fun invoke(shelf: Shelf): Single<List<BestFilmOnTvModel>> =
        Observable.fromIterable(shelf.items.mapNotNull { it.link as? CatchupLink })
            .concatMapMaybe { link ->
                epgFacade.getProgramById(link.programId).toMaybe().onErrorComplete().flatMap { program ->
                    val channelForUi = epgFacade.getChannelByPlatformId(program.channelId) ?: return@flatMap Maybe.empty()
                    val channel = ChannelForPlaying.fromChannelForUi(channelForUi)
                    Maybe.just(
                        BestFilmOnTvModel(
                            programImageUrl = program.getMainPoster(),
                            iconUrl = channel.icon,
                            rating = program.ratingId,
                            name = program.name,
                            channel = channel,
                            startTime = program.startTime,
                            endTime = program.endTime,
                            shelfId = shelf.gid,
                            shelfName = shelf.title,
                            playbillId = program.id,
                        )
                    )
                }
            }
            .toList()
            .map<List<BestFilmOnTvModel>> { it }
}
