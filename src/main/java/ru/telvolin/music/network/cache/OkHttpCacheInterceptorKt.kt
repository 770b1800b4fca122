/*
 * Helpers for OkHttpCacheInterceptor. getCachedResponse turns the two custom headers into a cache
 * lookup or an exception. removeCacheHeaders strips those headers from the outgoing request.
 * saveResponseIfNecessary stores successful bodies under the same key.
 */
package ru.telvolin.music.network.cache

import okhttp3.Request
import okhttp3.Response
import ru.telvolin.music.network.cache.OkHttpCacheInterceptor.Companion.CACHE_DURATION_HEADER
import ru.telvolin.music.network.cache.OkHttpCacheInterceptor.Companion.CACHE_KEY_HEADER
import timber.log.Timber

/**
 * Функция получения ответа из кеша
 **/
@Suppress("ThrowsCount")
internal fun getCachedResponse(request: Request, httpCacheManager: HttpCacheManager, requestUrl: String): Response {
    // This throws NullPointerException if a header is missing, or NumberFormatException if the
    // duration is not numeric. Both make the interceptor use the network.
    val (cacheKeyHeaderValue, cacheDuration) = request.getCacheHeaders()
    // A duration equal to CacheDurationInMillis.ALWAYS_EXPIRED skips the read, so the caller
    // always fetches fresh data.
    if (cacheDuration == CacheDurationInMillis.ALWAYS_EXPIRED) throw RuntimeException("Для данного запроса нужны новые данные")
    return httpCacheManager.getCacheResponseOrThrow(
        request = request,
        requestUrl = requestUrl,
        cacheKeyHeaderValue = cacheKeyHeaderValue,
        cacheDuration = cacheDuration,
    ).also { Timber.i("Ответ для $requestUrl сгенерирован из кеша") }
}

/**
 * Функция удаляет заголовки кэша
 **/
internal fun Request.removeCacheHeaders(): Request {
    return newBuilder()
        .removeHeader(CACHE_KEY_HEADER)
        .removeHeader(CACHE_DURATION_HEADER)
        .build()
}

/**
 * Функция сохранение ответа в кеш
 **/
internal fun Response.saveResponseIfNecessary(request: Request, httpCacheManager: HttpCacheManager) {
    // The headers are read before the success check, so a request without them throws even for
    // failed responses.
    val (cacheKeyHeaderValue, _) = request.getCacheHeaders()
    // Only 2xx responses that have a body are cached.
    if (!this.isSuccessful) return
    val body = body ?: return
    val url = request.url.toString()
    Timber.i("Ответ сохранился для $url")
    httpCacheManager.saveResponseOrThrow(body, url, cacheKeyHeaderValue)
}

/**
 * Функция получения заголовков кеша
 **/
@Suppress("ThrowsCount")
private fun Request.getCacheHeaders(): CacheHeaders {
    // A non-numeric duration fails in toLong with NumberFormatException rather than falling back
    // to a default.
    return CacheHeaders(
        cacheKey = header(CACHE_KEY_HEADER) ?: throw NullPointerException("Нет заголовка с ключом для кеша"),
        cacheDuration = header(CACHE_DURATION_HEADER)?.toLong()
            ?: throw NullPointerException("Нет заголовка с продолжительностью кеша"),
    )
}
