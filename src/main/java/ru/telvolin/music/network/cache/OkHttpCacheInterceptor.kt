/*
 * Serves a request from the cache when possible, and otherwise fetches it and tries to cache the
 * result. Callers opt in through two custom request headers that hold the key suffix and the
 * duration in milliseconds. Those headers are removed before the request reaches the network.
 */
package ru.telvolin.music.network.cache

import okhttp3.Interceptor
import okhttp3.Response
import timber.log.Timber

/**
 * Класс интерсептора для кеширования запросов
 *
 * @property httpCacheManager кеш менеджер
 **/
class OkHttpCacheInterceptor internal constructor(
    private val httpCacheManager: HttpCacheManager,
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val requestUrl = request.url.toString()
        // Any Throwable falls through to the network. This covers a missing header, an expired or
        // absent entry, and a cache that was never created.
        return try {
            getCachedResponse(
                request = request,
                httpCacheManager = httpCacheManager,
                requestUrl = requestUrl,
            )
        } catch (exception: Throwable) {
            // Кеша нет или он не подходит: выполняем сетевой запрос и сохраняем ответ
            Timber.i("Ошибка с получением кеша ${exception.message} для $requestUrl")
            // The custom headers go only to this interceptor and are not sent to the server.
            val realRequest = request.removeCacheHeaders()
            Timber.i("Выполнятся сетевой запрос для $requestUrl")
            val response = chain.proceed(realRequest)
            runCatching {
                // The original request is passed here because only it still carries the key
                // header. Without that header, saving throws and only a log line is written.
                response.saveResponseIfNecessary(
                    request = request,
                    httpCacheManager = httpCacheManager,
                )
            }.onFailure {
                Timber.i("Ошибка с сохранением кеша ${it.message} для $requestUrl")
            }
            // The network response is returned even when saving fails.
            response
        }
    }

    companion object {
        const val CACHE_KEY_HEADER = "CustomPrivateOkHttpCacheKeyHeader"
        const val CACHE_DURATION_HEADER = "CustomPrivateOkHttpCacheDurationHeader"
    }
}
