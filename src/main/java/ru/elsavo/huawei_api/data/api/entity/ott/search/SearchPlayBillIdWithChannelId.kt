/*
 * Groups a playbill id and a channel id with an AuthorizeResult.Playbill; all three fields are
 * required.
 */
package ru.elsavo.huawei_api.data.api.entity.ott.search

import ru.telvolin.mtstv.huawei.api.data.entity.base.AuthorizeResult

data class SearchPlayBillIdWithChannelId(
    val playBillId: String,
    val channelId: String,
    val playBill: AuthorizeResult.Playbill
)
