package ru.elsavo.huawei_api.data.api.entity.ott.search

import ru.elsavo.common_api.entity.channel.ChannelForPlaying
import ru.telvolin.mtstv.huawei.api.domain.model.video.vod.VodItem

/** One found item of the platform's search: a VOD, a channel or a programme; the others are null. */
data class SearchContentItem(
    val vod: VodItem?,
    val channel: ChannelForPlaying?,
    val playBill: SearchPlayBillIdWithChannelId?,
)
