package ru.elsavo.huawei_api.domain.usecase

import kotlinx.coroutines.rx2.await
import ru.elsavo.common_api.entity.channel.ChannelForPlaying
import ru.elsavo.huawei_api.z_huawei_temp.data.repo.HuaweiFavouritesRepo
import ru.telvolin.epg_domain.usecase.AddChannelFavoriteUseCase

/** Adds the channel (by its platform id) to the profile's favourites on the platform. */
class AddChannelFavoriteUseCaseImpl(
    private val favouritesRepo: HuaweiFavouritesRepo,
) : AddChannelFavoriteUseCase() {

    override suspend fun run(params: ChannelForPlaying) {
        favouritesRepo.addChannelFavorite(params.platormId).await()
    }
}
