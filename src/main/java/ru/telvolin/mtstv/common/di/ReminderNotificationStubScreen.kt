/*
 * Supplies the ReminderNotificationStubNavScreen type and creates a new
 * ReminderNotificationFragment on each getFragment call.
 */
package ru.telvolin.mtstv.common.di

import androidx.fragment.app.Fragment

import ru.telvolin.feature_navigation_api.screens.ReminderNotificationStubNavScreen
import ru.telvolin.mtstv.common.reminder.ReminderNotificationFragment

class ReminderNotificationStubScreen : ReminderNotificationStubNavScreen() {
    override fun getFragment(): Fragment
        = ReminderNotificationFragment()

    /**
     * Every instance returns this same fixed key.
     */
    override fun getScreenKey(): String = "REMINDER_NOTIFICATION_KEY"
}
