/*
 * Mapper type holding a string provider and an empty companion object.
 */
package ru.telvolin.mtstv.common.reminder.future_reminder

import ru.telvolin.mtstv.resources.StringProvider

class FutureRemindStateMapper(
    val stringProvider: StringProvider,
) {
    companion object
}
