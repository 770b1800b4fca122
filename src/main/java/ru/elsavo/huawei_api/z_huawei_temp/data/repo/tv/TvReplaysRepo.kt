/*
 * Builds catch-up cards from search results. Each result's channel is looked up by id in the
 * channel repository and converted with the platform's channel mapper. That channel and the
 * result's playbill are then handed to the replay mapper.
 */
package ru.elsavo.huawei_api.z_huawei_temp.data.repo.tv

import ru.elsavo.huawei_api.data.api.entity.ott.search.SearchPlayBillIdWithChannelId
import ru.elsavo.huawei_api.z_huawei_temp.data.repo.HuaweiChannelRepo
import ru.telvolin.mtstv.huawei.api.HuaweiApi
import ru.telvolin.mtstv.huawei.api.data.entity.tv.TvReplayModel
import ru.telvolin.mtstv.huawei.api.data.mapper.ChannelMapper
import ru.telvolin.mtstv.huawei.api.data.mapper.TvReplaysMapper

/** Catch-up cards of the programmes search found, each with its stored channel. */
class TvReplaysRepo(
    private val api: HuaweiApi,
    private val tvReplaysMapper: TvReplaysMapper,
    private val tvChannelsRepo: HuaweiChannelRepo,
) {

    /**
     * One card per search item, in input order. Unlike the now-on-TV list, no item is skipped
     * here.
     */
    fun initTvReplayModelRaw(playbills: List<SearchPlayBillIdWithChannelId>): List<TvReplayModel> =
        playbills.map { item ->
            val channel = ChannelMapper.initChannel(tvChannelsRepo.getCompositeChannelById(item.channelId))
            // Each card is built from the item's playbill and its channel, with no filtering of
            // the playbill.
            tvReplaysMapper.map(item.playBill, channel)
        }
}
