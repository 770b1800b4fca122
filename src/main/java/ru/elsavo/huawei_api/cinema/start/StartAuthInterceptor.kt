/*
 * OkHttp interceptor that adds the Api-Key, Authentication-Token and no-cache headers to every
 * request, taking the values from the shared StartRepo. For URLs containing "/stream/", it also
 * appends a device_id query parameter set to the user id. Any request throws NullPointerException
 * unless authParams and its key and token are set first.
 */
package ru.elsavo.huawei_api.cinema.start

import okhttp3.HttpUrl
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

class StartAuthInterceptor(private val repo: StartRepo) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        var request = chain.request()
        val requestBuilder: Request.Builder = request.newBuilder()
            .addHeader("Api-Key", repo.authParams!!.apiKey!!)
            .addHeader("Authentication-Token", repo.authParams!!.authToken!!)
            .addHeader("cache-control", "no-cache")
        // A plain substring test, so "/stream/" anywhere in the URL, including the query, matches.
        if (request.url.toString().contains("/stream/")) {
            val urlBuilder: HttpUrl.Builder = request.url.newBuilder()
            urlBuilder.addQueryParameter("device_id", repo.authParams!!.userId)
            request = requestBuilder.url(urlBuilder.build()).build()
            return chain.proceed(request)
        }
        return chain.proceed(requestBuilder.build())
    }
}
