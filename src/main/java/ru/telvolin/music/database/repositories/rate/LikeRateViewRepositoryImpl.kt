/*
 * Records in private SharedPreferences which user ids pressed the view button; only the presence
 * of a key matters, so the stored "Pressed" string is never read back.
 */
package ru.telvolin.music.database.repositories.rate

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit

class LikeRateViewRepositoryImpl(context: Context) : LikeRateViewRepository {
    private var userPressHistory: SharedPreferences = context.getSharedPreferences(
        LIKE_RATE_VIEW_SHARED_PREFERENCE_FILE_NAME,
        Context.MODE_PRIVATE
    )

    override fun userClickOnViewButton(userId: String) {
        userPressHistory.edit {
            putString(userId, "Pressed")
        }
    }

    override fun isUserPressViewButtonAlready(userId: String): Boolean {
        // Any value stored under the key counts, whatever its type.
        return userPressHistory.contains(userId)
    }
}
