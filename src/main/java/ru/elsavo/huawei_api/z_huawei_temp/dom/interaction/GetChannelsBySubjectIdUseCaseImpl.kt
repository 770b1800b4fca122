/*
 * Loads the channels of one subject from the repo's Rx source and suspends until it emits, then
 * sets each channel's isFavorite from the current favourites snapshot for non-guest profiles.
 */
package ru.elsavo.huawei_api.z_huawei_temp.dom.interaction

import kotlinx.coroutines.rx2.await
import ru.telvolin.epg_domain.model.FavoriteTvModel
import ru.telvolin.epg_domain.usecase.GetChannelsBySubjectIdUseCase
import ru.telvolin.mtstv.huawei.api.data.HuaweiChannelFavouriteFlagRepo
import ru.telvolin.mtstv.huawei.api.data.HuaweiProfilesRepo
import ru.elsavo.huawei_api.z_huawei_temp.data.repo.HuaweiChannelRepo

class GetChannelsBySubjectIdUseCaseImpl(
    private val channelRepo: HuaweiChannelRepo,
    private val profilesRepo: HuaweiProfilesRepo,
    private val favouritesFlagRepo: HuaweiChannelFavouriteFlagRepo
) : GetChannelsBySubjectIdUseCase() {

    override suspend fun run(params: Params): List<FavoriteTvModel> {
        return channelRepo.getChannels(params.subjectId)
            .map { channels ->
                // Marks favourite channels for non-guest profiles
                val favoriteIds = favouritesFlagRepo.observable.value
                if (favoriteIds != null && !profilesRepo.isGuest()) {
                    channels.map { model ->
                        model.copy(channel = model.channel.copy(isFavorite = favoriteIds.contains(model.channel.id.toString())))
                    }
                } else {
                    channels
                }
            }
            .await()
    }
}
