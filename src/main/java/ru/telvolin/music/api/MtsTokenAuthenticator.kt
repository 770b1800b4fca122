/*
 * OkHttp authenticator that, when a response is challenged, blocks to fetch a new token and
 * retries the original request with a Bearer Authorization header.
 */
package ru.telvolin.music.api

import java.io.IOException

import okhttp3.Authenticator
import okhttp3.Request
import okhttp3.Response
import okhttp3.Route

import ru.telvolin.music.network.providers.mtsToken.MtsTokenProvider

class MtsTokenAuthenticator(
    private val mtsTokenProvider: MtsTokenProvider,
) : Authenticator {

    @Throws(IOException::class)
    override fun authenticate(route: Route?, response: Response): Request {
        val newMtsToken: String = mtsTokenProvider.requestNewMtsToken().blockingGet()
        // An empty token throws IOException, which fails the call instead of retrying without
        // credentials.
        if (newMtsToken.isEmpty()) throw IOException("we don't have a valid token")
        val builder = response.request.newBuilder()
        builder.header("Authorization", "Bearer $newMtsToken")
        return builder.build()
    }
}
