package ru.telvolin.mtstv.huawei.api.data

/** A screen that follows the program reminders: age confirmations, deletions, profile choice. */
interface ReminderListener {
    fun onCsaConfirmed(selectedAge: Int, startTime: Long)

    fun onReminderDeleted(reminderId: String, startTime: Long)

    fun onReminderSelectProfile(profileId: String?)
}
