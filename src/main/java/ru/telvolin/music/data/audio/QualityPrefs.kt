package ru.telvolin.music.data.audio

import android.content.Context
import ru.telvolin.music.data.user.Permission
import ru.telvolin.music.data.user.UserData

/** The sound quality a user gets: high where the account allows it. */
class QualityPrefs(val isHighQuality: Boolean) {
    companion object {
        @JvmStatic
        fun forUser(@Suppress("UNUSED_PARAMETER") context: Context, user: UserData): QualityPrefs =
            QualityPrefs(user.hasPermission(Permission.HIGH_QUALITY))
    }
}
