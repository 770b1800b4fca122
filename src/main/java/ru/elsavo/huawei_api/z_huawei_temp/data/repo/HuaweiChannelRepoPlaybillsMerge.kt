package ru.elsavo.huawei_api.z_huawei_temp.data.repo

import ru.telvolin.mtstv.huawei.api.data.entity.channels.PlaybillsResponse.ChannelPlaybill

/**
 * Joins two playbill pages per channel, matched by channelDetail id.
 */
internal object HuaweiChannelRepoPlaybillsMerge :
    ((List<ChannelPlaybill>, List<ChannelPlaybill>) -> List<ChannelPlaybill>) {
    override fun invoke(
        page: List<ChannelPlaybill>,
        nextPages: List<ChannelPlaybill>,
    ): List<ChannelPlaybill> {
        val resultList = mutableListOf<ChannelPlaybill>()
        // Only channels of page that have a match in nextPages are kept, and the output follows
        // page's order.
        // If two channels both have a null id, they match each other.
        page.forEach { playbillA ->
            val playbillB = nextPages.find { playbillB ->
                playbillB.channelDetail?.id ==
                        playbillA.channelDetail?.id
            }
            if (playbillB != null) {
                // Lites from nextPages are appended after page's. If page's lites are null, the
                // merged lites stay null.
                val mergedPlaybillLitesList =
                    playbillA.playbillLites?.toMutableList()
                mergedPlaybillLitesList?.addAll(
                    playbillB.playbillLites.orEmpty()
                )

                // Every field other than the lites is taken from page.
                val mergedPlaybill = ChannelPlaybill(
                    channelDetail = playbillA.channelDetail,
                    playbillCount = playbillA.playbillCount,
                    playbillLites = mergedPlaybillLitesList,
                    nextPlaybillLites = playbillA.nextPlaybillLites,
                    prePlaybillLites = playbillA.prePlaybillLites,
                )
                resultList.add(mergedPlaybill)
            }
        }
        return resultList
    }
}
