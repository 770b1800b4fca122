package ru.telvolin.music.common.cache

import android.content.Context

/** The cache settings of the player graph. */
class CacheModule {
    fun provideCachePreferences(context: Context): CachePreferences = CachePreferences(context)
}
