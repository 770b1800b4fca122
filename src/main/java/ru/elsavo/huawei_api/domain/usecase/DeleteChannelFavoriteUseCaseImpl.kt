package ru.elsavo.huawei_api.domain.usecase

import kotlinx.coroutines.rx2.await
import ru.elsavo.common_api.entity.channel.ChannelForPlaying
import ru.elsavo.huawei_api.z_huawei_temp.data.repo.HuaweiFavouritesRepo
import ru.telvolin.epg_domain.usecase.DeleteChannelFavoriteUseCase

/** Drops the channel (by its platform id) from the profile's favourites on the platform. */
class DeleteChannelFavoriteUseCaseImpl(
    private val favouritesRepo: HuaweiFavouritesRepo,
) : DeleteChannelFavoriteUseCase() {

    override suspend fun run(params: ChannelForPlaying) {
        favouritesRepo.deleteChannelFavorite(params.platormId).await()
    }
}
