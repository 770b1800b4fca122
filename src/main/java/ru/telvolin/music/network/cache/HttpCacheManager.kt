/*
 * Keeps response bodies in a disk LRU cache under the app cache directory. saveResponseOrThrow
 * copies a body, prefixes it with the save time and its UTF-8 byte size, and stores it under the
 * request URL joined with the key header value. getCacheResponseOrThrow reads that same key with a
 * duration and wraps the text in a synthetic 200 response. Both paths throw when the disk cache
 * failed to open.
 */
package ru.telvolin.music.network.cache

import android.content.Context
import com.jakewharton.disklrucache.DiskLruCache
import java.io.File
import java.nio.charset.StandardCharsets
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody
import okhttp3.ResponseBody.Companion.toResponseBody
import okio.utf8Size
import timber.log.Timber

/**
 * Класс кеш менеджера
 *
 * @property timeManager таймер
 **/
class HttpCacheManager @JvmOverloads constructor(
    context: Context,
    cacheSizeMb: Long = 50L * MB,
    val timeManager: TimeManager = SystemCurrentTimeManager(),
) {

    /**
     * An open failure is logged and leaves the cache null, so later gets and puts throw
     * CACHE_NOT_CREATED_EXCEPTION. cacheSizeMb is passed as the DiskLruCache byte limit, and the
     * default 50 * MB is 52,428,800.
     */
    private val httpCache: HttpCache? = runCatching {
        DiskLruCache.open(File(context.cacheDir, cacheFolderName), cacheVersion, 1, cacheSizeMb).run {
            HttpCacheImpl(diskLruCache = this, timeManager = timeManager)
        }
    }.onFailure {
        Timber.e(it)
    }.getOrNull()

    private fun generateCacheResponse(request: Request, cachedValue: String): Response {
        return Response.Builder()
            .request(request)
            .protocol(Protocol.HTTP_1_1)
            .code(200)
            .message("ok")
            .body(cachedValue.toResponseBody(applicationJsonMediaType))
            .build()
    }

    /**
     * Сохранение тело ответа в кеш
     **/
    fun saveResponseOrThrow(
        responseBody: ResponseBody,
        requestUrl: String,
        cacheHeaderValue: String,
    ) {
        // The whole body is buffered and then a clone is read, so the original buffer stays unread
        // for whoever consumes the response.
        responseBody.source().apply { request(Long.MAX_VALUE) }
            .buffer.clone()
            .readString(StandardCharsets.UTF_8)
            .also {
                // For a body of {} saved at time 1000, the stored lines are 1000, an empty line,
                // 2, then {}.
                val cacheString = """
                ${timeManager.getCurrentTime()}
                
                ${it.utf8Size()}
                """.trimIndent() + "\n" + it
                saveInFile(requestUrl + cacheHeaderValue, cacheString)
            }
    }

    private fun getCacheOrThrow(key: String, cacheDurationMillis: Long): String {
        return (httpCache ?: throw CACHE_NOT_CREATED_EXCEPTION).get(key, cacheDurationMillis)
    }

    private fun saveInFile(key: String, value: String) {
        (httpCache ?: throw CACHE_NOT_CREATED_EXCEPTION).put(key, value)
    }

    /**
     * Получение ответа из кеша
     **/
    fun getCacheResponseOrThrow(
        request: Request,
        requestUrl: String,
        cacheKeyHeaderValue: String,
        cacheDuration: Long,
    ): Response {
        return getCacheOrThrow(requestUrl + cacheKeyHeaderValue, cacheDuration)
            .run { generateCacheResponse(request, this) }
    }

    companion object {
        /**
         * This one shared instance is thrown for every call made while the cache is missing.
         */
        val CACHE_NOT_CREATED_EXCEPTION = IllegalStateException("Кеш не был создан")
    }
}
