package ru.telvolin.mtstv.huawei.api.domain.usecase

import ru.telvolin.mtstv.huawei.api.data.entity.channels.PlaybillsResponse
import ru.telvolin.mtstv.huawei.api.data.entity.tv.NowAtTvModel

/** The "now on TV" cards of the channels' programs (search results, the now-on-TV shelf). */
interface NowAtTvRepo {
    fun initNowAtTvModels(programs: List<PlaybillsResponse.ChannelPlaybill>): List<NowAtTvModel>
}
