/*
 * Holds a channel's icon URL and name together with its list of programme entries.
 */
package ru.elsavo.huawei_api.z_huawei_temp.data.repo.entity.tv

import ru.telvolin.mtstv.huawei.api.data.entity.tv.PlayBillModel

public data class ChannelPlayBillModel(
    val channelIconUrl: String,
    val channelName: String,
    val playBills: List<PlayBillModel>,
)
