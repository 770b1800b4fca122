/*
 * Removes a channel from favorites by sending its id to the remote favorites API reached through
 * the flags repository, then clearing the favorite flag in the local channel store. The remote
 * call runs first, so if it throws, the local flag keeps its old value.
 */
package ru.telvolin.mgw_domain.usecase

import ru.telvolin.epg_data.api.dto.FavoriteChannelRequest
import ru.telvolin.epg_data.api.dto.FavoritesItem
import ru.telvolin.epg_data.repository.channels.ChannelsFlagsRepositoryImpl
import ru.telvolin.epg_domain.usecase.DeleteChannelFavoriteUseCase
import ru.telvolin.mgw_domain.repository.ChannelsFlagsRepository
import ru.telvolin.mgw_domain.repository.LocalChannelsRepository
import ru.elsavo.common_api.entity.channel.ChannelForPlaying

import timber.log.Timber

class DeleteChannelFavoriteUseCaseMgw(
    private val channelsFlagsRepository: ChannelsFlagsRepository,
    private val localChannelsRepository: LocalChannelsRepository
) : DeleteChannelFavoriteUseCase() {

    override suspend fun run(playing: ChannelForPlaying) {
        Timber.i("run: $playing")

        (channelsFlagsRepository as ChannelsFlagsRepositoryImpl).channelsFlagApi
            .removeChannelFromFavorite(FavoriteChannelRequest(listOf(playing.id.toString()).map { FavoritesItem(it) }))

        localChannelsRepository.updateIsFavoriteField(playing.id.toString(), false)
    }
}
