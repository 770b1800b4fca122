/*
 * Exposes the repository's stream of all channels, turning each emitted list into channel models
 * with toMgwChannelModel while keeping the list order.
 */
package ru.elsavo.huawei_api.domain.usecase

import ru.telvolin.epg_domain.usecase.GetChannelListObservableUseCase
import ru.elsavo.huawei_api.z_huawei_temp.data.repo.HuaweiChannelRepo
import ru.elsavo.huawei_api.z_huawei_temp.dom.mapper.toMgwChannelModel

class GetChannelListObservableUseCaseImpl(
    private val channelRepo: HuaweiChannelRepo
) : GetChannelListObservableUseCase {
    override fun invoke() =
        channelRepo.allChannelsObservable().map { it.map { channel -> channel.toMgwChannelModel() } }
}
