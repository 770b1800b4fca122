package ru.elsavo.huawei_api.z_huawei_temp.dom.interaction

import io.reactivex.Single
import ru.elsavo.common_api.entity.channel.ChannelForPlaying
import ru.elsavo.huawei_api.z_huawei_temp.data.api.entity.response.channels.PlayChannelResponse
import ru.elsavo.huawei_api.z_huawei_temp.data.repo.HuaweiChannelRepo
import ru.telvolin.mtstv.huawei.api.domain.model.channels.BusinessType
import ru.telvolin.mtstv.huawei.api.domain.usecase.AnalyticsUseCase
import ru.telvolin.mtstv.huawei.api.domain.usecase.HuaweiPlayChannelUseCase

/**
 * Authorizes playing a channel (live or time-shift by [BusinessType]) or one of its past programmes
 * on the platform; the answer carries the play URL. The play reports go through [analyticsUseCase]
 * once the player starts.
 */
class HuaweiPlayChannelUseCaseImpl(
    private val channelRepo: HuaweiChannelRepo,
    val analyticsUseCase: AnalyticsUseCase,
) : HuaweiPlayChannelUseCase {

    override fun authPlayChannel(
        channel: ChannelForPlaying,
        businessType: BusinessType,
        liveProgrammeCode: String,
    ): Single<PlayChannelResponse> = channelRepo.authPlayChannel(channel, businessType, liveProgrammeCode)

    override fun authPlayCatchUp(
        channel: ChannelForPlaying,
        liveProgrammeCode: String,
        programmeName: String,
    ): Single<PlayChannelResponse> = channelRepo.authPlayCatchUp(channel, liveProgrammeCode, programmeName)
}
