/*
 * Request body that carries a nullable list of reminders to create.
 */
package ru.elsavo.huawei_api.z_huawei_temp.data.api.entity.request.reminder

import ru.telvolin.mtstv.reminder.api.Reminder

data class CreateReminderRequest(
	val reminders: List<Reminder>?
)
