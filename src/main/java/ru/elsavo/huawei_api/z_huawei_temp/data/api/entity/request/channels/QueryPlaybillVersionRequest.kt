/*
 * Request body for a playbill version query over a date range, with timeRange left optional.
 */
package ru.elsavo.huawei_api.z_huawei_temp.data.api.entity.request.channels

data class QueryPlaybillVersionRequest(
    val fromDate: String,
    val toDate: String,
    val timeRange: String? = null
)
