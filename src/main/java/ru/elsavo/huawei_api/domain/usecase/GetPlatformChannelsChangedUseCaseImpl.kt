package ru.elsavo.huawei_api.domain.usecase

import io.reactivex.Observable

import ru.telvolin.epg_domain.model.mgw_channel.Channel
import ru.telvolin.epg_domain.usecase.GetPlatformChannelsChangedUseCase
import ru.telvolin.mtstv.huawei.api.data.ChannelLockFlagRepository
import ru.telvolin.mtstv.huawei.api.data.HuaweiChannelFavouriteFlagRepo
import ru.telvolin.mtstv.huawei.api.data.HuaweiProfilesRepo
import ru.telvolin.mtstv.huawei.api.data.entity.ChannelComposed
import ru.elsavo.huawei_api.z_huawei_temp.data.repo.HuaweiChannelRepo
import ru.elsavo.huawei_api.z_huawei_temp.dom.mapper.toMgwChannelModel

class GetPlatformChannelsChangedUseCaseImpl(
    private val channelRepo: HuaweiChannelRepo,
    private val locksFlagRepo: ChannelLockFlagRepository,
    private val favouritesFlagRepo: HuaweiChannelFavouriteFlagRepo,
    private val profilesRepo: HuaweiProfilesRepo
) : GetPlatformChannelsChangedUseCase {
    override fun invoke(): Observable<List<Channel>> {
        // combineLatest emits nothing until channels, locks and favourites have each emitted once.
        // After that, any change emits the channel list again.
        return Observable.combineLatest(
            channelRepo.allChannelsObservable(),
            locksFlagRepo.observable,
            favouritesFlagRepo.observable,
            ::channelsCombiner
        ).map { channels -> channels.map { it.toMgwChannelModel() } }

    }

    // Re-emits the channel list whenever channels, locks or favourites change
    private fun channelsCombiner(
        channels: List<ChannelComposed>,
        locks: Any,
        favourites: Any
    ): List<ChannelComposed> = channels
}
