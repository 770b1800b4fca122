/*
 * Builds the "now on TV" list from the playbill response. For each channel id in it, the channel
 * is looked up in the channel repository and converted with the platform's channel mapper. The
 * playbill's first programme and that channel then go to the now-on-TV mapper.
 */
package ru.elsavo.huawei_api.z_huawei_temp.data.repo.tv

import ru.elsavo.huawei_api.z_huawei_temp.data.repo.HuaweiChannelRepo
import ru.elsavo.huawei_api.z_huawei_temp.data.storage.HuaweiLocalStorage
import ru.telvolin.mtstv.huawei.api.HuaweiApi
import ru.telvolin.mtstv.huawei.api.data.entity.channels.PlaybillsResponse
import ru.telvolin.mtstv.huawei.api.data.entity.tv.NowAtTvModel
import ru.telvolin.mtstv.huawei.api.data.mapper.ChannelMapper
import ru.telvolin.mtstv.huawei.api.data.mapper.NowAtTvMapper
import ru.telvolin.mtstv.huawei.api.domain.usecase.NowAtTvRepo

/**
 * "Now on TV" cards of the channels' current playbills: each stored channel with the programme
 * that is on now (the playbill's first programme).
 */
class NowAtTvRepoImpl(
    private val api: HuaweiApi,
    private val mapper: NowAtTvMapper,
    private val tvChannelsRepo: HuaweiChannelRepo,
    private val huaweiLocalStorage: HuaweiLocalStorage,
) : NowAtTvRepo {

    /**
     * Playbills without a channel id are skipped, so the result can be shorter than the input. The
     * order of the remaining entries is kept.
     */
    override fun initNowAtTvModels(programs: List<PlaybillsResponse.ChannelPlaybill>): List<NowAtTvModel> =
        programs.mapNotNull { playbill ->
            val channelId = playbill.channelDetail?.id ?: return@mapNotNull null
            // The ChannelMapper here is the platform's, from the api package, not this module's
            // mapper of the same name.
            val channel = ChannelMapper.initChannel(tvChannelsRepo.getCompositeChannelById(channelId))
            // When the playbill has no programmes, or its list is null, null is passed as the
            // programme.
            mapper.map(playbill.playbillLites?.firstOrNull(), channel)
        }
}
