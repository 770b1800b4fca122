/*
 * Rewrites the scheme, host and port of each outgoing request to the currently set host, keeping
 * its path and query, then passes it down the chain.
 */
package ru.elsavo.common_api.data.interceptors

import okhttp3.HttpUrl
import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.internal.http.RealInterceptorChain

import ru.elsavo.common_api.network.SafeInterceptor

open class HostSelectionInterceptor : SafeInterceptor {

    /**
     * Volatile, so a host set from another thread is seen by the next request.
     */
    @Volatile
    var host: HttpUrl? = null

    override fun safeIntercept(chain: Interceptor.Chain): Response {
        chain as RealInterceptorChain

        val innerRequest = chain.request()
        // Read once into a local so each request uses one host; while unset, every request throws
        // HostLostException.
        val host = host ?: throw HostLostException()
        val newUrl = innerRequest.url
            .newBuilder()
            .scheme(host.scheme)
            .host(host.host)
            .port(host.port)
            .build()

        val newRequest = innerRequest.newBuilder().url(newUrl).build()
        return chain.proceed(newRequest)
    }
}
