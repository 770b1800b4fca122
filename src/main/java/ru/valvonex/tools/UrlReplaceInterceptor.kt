/*
 * Rewrites the URL of each outgoing request. It first applies UrlReplacer's cluster rules, then,
 * outside UI-test mode, DomainResolver. When the result differs, it logs the change with a call
 * stack and proceeds with a copy of the request carrying the new URL. Otherwise the original
 * request continues untouched.
 */
package ru.valvonex.tools

import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.internal.http.RealInterceptorChain
import ru.valvonex.constants.GeneralConstants
import ru.valvonex.utils.Tracer

class UrlReplaceInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        // The cast throws ClassCastException for any chain that is not a RealInterceptorChain.
        val realInterceptorChain = chain as RealInterceptorChain
        val originRequest = realInterceptorChain.request()
        val url = originRequest.url.toString()
        var changedUrl = UrlReplacer.applyUrlReplacement(url)
        if (!GeneralConstants.DevelopOptions.sIsUiTests) {
            changedUrl = DomainResolver.replaceDomain(changedUrl)
        }
        // Plain string comparison, so a URL that the rules rewrite to itself is treated as
        // unchanged.
        return if (url != changedUrl) {
            Tracer.logCallStack("UrlReplaceInterceptor: $url -> $changedUrl")
            val builder = originRequest.newBuilder()
            builder.url(changedUrl)
            realInterceptorChain.proceed(builder.build())
        } else {
            chain.proceed(originRequest)
        }
    }
}
