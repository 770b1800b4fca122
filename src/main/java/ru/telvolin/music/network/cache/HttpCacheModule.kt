/*
 * Supplies one HttpCacheManager, built with the default size and system clock, and an interceptor
 * that wraps it. Both are marked MusicPlayerApplicationScope so they share a single manager.
 */
package ru.telvolin.music.network.cache

import android.content.Context
import ru.telvolin.music.di.MusicPlayerApplicationScope

/**
 * Класс модуль для кеша
 */
class HttpCacheModule {

    @MusicPlayerApplicationScope
    fun provideCacheManager(context: Context): HttpCacheManager = HttpCacheManager(
        context = context,
    )

    @MusicPlayerApplicationScope
    fun provideCacheInterceptor(
        httpCacheManager: HttpCacheManager,
    ): OkHttpCacheInterceptor = OkHttpCacheInterceptor(
        httpCacheManager = httpCacheManager,
    )
}
