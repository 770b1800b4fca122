/*
 * Selects locally stored channels whose genres include the requested subject id, converts them to
 * Channel, keeps those ChannelFactory accepts, and maps the result to favorite TV models.
 */
package ru.telvolin.mgw_domain.usecase

import ru.telvolin.epg_domain.ChannelFactory
import ru.telvolin.epg_domain.FavoriteTvMapper
import ru.telvolin.epg_domain.usecase.GetChannelsBySubjectIdUseCase
import ru.telvolin.epg_domain.usecase.GetChannelsBySubjectIdUseCase.Params
import ru.telvolin.mgw_domain.repository.LocalChannelsRepository
import ru.telvolin.mtstv.toChannel

class GetChannelsBySubjectIdUseCaseMgw(
    private val localChannelsRepository: LocalChannelsRepository,
    private val favoriteTvMapper: FavoriteTvMapper
) : GetChannelsBySubjectIdUseCase() {
    override suspend fun run(params: Params) = localChannelsRepository.getChannels()
        .filter {
            // Genre ids are compared as strings, so genre id 5 matches subjectId "5" but not "05";
            // a channel with no genres never matches.
            it.genres.map { it.id.toString() }.contains(params.subjectId)
        }
        .mapNotNull { ChannelFactory.create(it.toChannel()) }
        .map { favoriteTvMapper.toFavoriteTvModel(it) }
}
