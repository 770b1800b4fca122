package ru.elsavo.huawei_api.z_huawei_temp.data.repo

import ru.telvolin.mtstv.huawei.api.data.entity.channels.PlaybillsResponse.ChannelPlaybill

/**
 * Joins two playbill pages per channel, matched by channelDetail id.
 */
internal object HuaweiChannelRepoPlaybillsMerge :
    ((List<ChannelPlaybill>, List<ChannelPlaybill>) -> List<ChannelPlaybill>) {
    override fun invoke(
        t1: List<ChannelPlaybill>,
        t2: List<ChannelPlaybill>,
    ): List<ChannelPlaybill> {
        val resultList = mutableListOf<ChannelPlaybill>()
        // Only channels of t1 that have a match in t2 are kept, and the output follows t1's order.
        // If two channels both have a null id, they match each other.
        t1.forEach { playbillA ->
            val playbillB = t2.find { playbillB ->
                playbillB.channelDetail?.id ==
                        playbillA.channelDetail?.id
            }
            if (playbillB != null) {
                // Lites from t2 are appended after t1's. If t1's lites are null, the merged lites
                // stay null.
                val mergedPlaybillLitesList =
                    playbillA.playbillLites?.toMutableList()
                mergedPlaybillLitesList?.addAll(
                    playbillB.playbillLites.orEmpty()
                )

                // Every field other than the lites is taken from t1.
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
