package ru.telvolin.music.data.user

import android.content.Context
import com.google.gson.Gson
import com.google.gson.GsonBuilder

/**
 * Keeps the current user as JSON in the SDK's preferences; subscriptions go through their own
 * (de)serializers, since the list holds several subscription kinds.
 */
object UserDataPersister {
    private const val PREFERENCES = "music_user_data"
    private const val KEY_CURRENT = "current"

    private val gson: Gson = GsonBuilder()
        .registerTypeAdapter(Subscription::class.java, SubscriptionSerializer())
        .registerTypeAdapter(Subscription::class.java, SubscriptionDeserializer())
        .create()

    @JvmStatic
    fun writeToCurrent(context: Context, userData: UserData) {
        context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).edit()
            .putString(KEY_CURRENT, gson.toJson(userData))
            .apply()
    }

    /** The stored user, or the signed-out non-subscriber when none is stored or it can't be read. */
    @JvmStatic
    fun readCurrent(context: Context): UserData {
        val json = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).getString(KEY_CURRENT, null)
            ?: return NON_ABONENT_USER_DATA
        return runCatching { gson.fromJson(json, UserData::class.java) }.getOrNull() ?: NON_ABONENT_USER_DATA
    }
}
