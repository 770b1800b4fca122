package ru.elsavo.common_api.network

import java.io.IOException
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Interceptor that turns any non-IO failure of [safeIntercept] into an [IOException], so OkHttp
 * reports it to the call's callback instead of crashing its dispatcher thread.
 */
interface SafeInterceptor : Interceptor {

    fun safeIntercept(chain: Interceptor.Chain): Response

    override fun intercept(chain: Interceptor.Chain): Response {
        return try {
            safeIntercept(chain)
        } catch (e: IOException) {
            throw e
        } catch (e: Throwable) {
            throw IOException(e)
        }
    }
}
