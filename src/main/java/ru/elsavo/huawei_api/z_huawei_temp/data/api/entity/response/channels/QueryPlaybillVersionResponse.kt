/*
 * Holds the outcome of a playbill version query: a result status and an optional list of
 * per-channel, per-date version strings.
 */
package ru.elsavo.huawei_api.z_huawei_temp.data.api.entity.response.channels

import ru.telvolin.mtstv.huawei.api.data.entity.RequestResult

data class QueryPlaybillVersionResponse(
    val result: RequestResult,
    val playbillVersion: List<PlaybillVersion>?
) {

    data class PlaybillVersion(
        val channelID: String,
        val date: String,
        val version: String
    )
}
