package ru.telvolin.mtstv.common.notifications.system

import android.content.Context

/** Keys of the system notifications the user has already seen in the panel. */
class SystemNotificationsPrefs(context: Context) {
    private val prefs = context.getSharedPreferences("system_notifications", Context.MODE_PRIVATE)

    val seenKeys: Set<String>
        get() = prefs.getStringSet(SEEN_KEYS, emptySet()).orEmpty()

    fun saveSeenKeys(keys: Collection<String>) = prefs.edit().putStringSet(SEEN_KEYS, keys.toSet()).apply()

    private companion object {
        const val SEEN_KEYS = "seen_keys"
    }
}
