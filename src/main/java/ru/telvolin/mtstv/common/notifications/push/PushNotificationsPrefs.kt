/*
 * Serializes each push message to JSON with GsonFactory and stores them all as one string set in
 * private preferences; every save replaces the whole stored set.
 */
package ru.telvolin.mtstv.common.notifications.push

import android.content.Context
import android.content.SharedPreferences
import ru.elsavo.common_api.network.GsonFactory
import ru.telvolin.mtstv.common.notifications.PushNotificationMessage

/** Keeps the received push messages across restarts, one JSON string per message. */
class PushNotificationsPrefs(context: Context) {
    val prefs: SharedPreferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
    val notificationsValuesKey = "push_notifications_values"

    fun savePreferences(notifications: List<PushNotificationMessage>) {
        // Two messages with identical JSON become a single entry in the set.
        val values = notifications.mapTo(LinkedHashSet<String>()) { GsonFactory.gson.toJson(it) }
        prefs.edit().putStringSet(notificationsValuesKey, values).apply()
    }

    private companion object {
        const val PREFS_NAME = "push_notifications"
    }
}
