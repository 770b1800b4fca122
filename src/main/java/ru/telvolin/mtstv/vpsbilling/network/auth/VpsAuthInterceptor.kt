/*
 * Adds a bearer token to each request that lacks an Authorization header, reading the token from
 * preferences under vps_access_token. Requests that already carry the header pass through
 * unchanged.
 */
package ru.telvolin.mtstv.vpsbilling.network.auth

import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import okhttp3.internal.http.RealInterceptorChain
import ru.elsavo.common_api.network.SafeInterceptor

class VpsAuthInterceptor(val tokenProvider: VpsTokenManager) : SafeInterceptor {
    override fun safeIntercept(chain: Interceptor.Chain): Response {
        return (chain as RealInterceptorChain).let {
            var request: Request = chain.request()
            // OkHttp's header name set ignores case, so an "authorization" header also suppresses
            // the added token.
            if (!request.headers.names().contains("Authorization")) {
                val token = (tokenProvider as LocalTokenManager).prefs.getString("vps_access_token", "")!!
                request = request.newBuilder()
                    .addHeader("Authorization", "Bearer $token")
                    .build()
            }
            chain.proceed(request)
        }

    }
}
