/*
 * Paged reminder query body, where queryType defaults to 1 when omitted.
 */
package ru.elsavo.huawei_api.z_huawei_temp.data.api.entity.request.reminder

data class QueryReminderRequest(
	val offset: Int,
	val count: Int,
	val queryType: Int = 1
)
