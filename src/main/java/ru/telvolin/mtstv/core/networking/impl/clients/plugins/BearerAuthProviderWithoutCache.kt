/*
 * Ktor bearer-auth provider that reads the access token from tokensHolder whenever it adds request
 * headers. When the server rejects a call, it calls refreshTokens with the response, its client
 * and the current tokens, and lets tokensHolder store the result. Both paths share tokensHolder.
 * isApplicable limits the provider to Bearer challenges and, when realm is set, to that realm.
 */
package ru.telvolin.mtstv.core.networking.impl.clients.plugins

import io.ktor.client.plugins.auth.AuthProvider
import io.ktor.client.plugins.auth.providers.BearerTokens
import io.ktor.client.plugins.auth.providers.RefreshTokensParams
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.headers
import io.ktor.client.statement.HttpResponse
import io.ktor.http.HttpHeaders
import io.ktor.http.auth.AuthScheme
import io.ktor.http.auth.HttpAuthHeader

internal class BearerAuthProviderWithoutCache(
    private val refreshTokens: suspend RefreshTokensParams.() -> BearerTokens?,
    loadTokens: suspend () -> BearerTokens?,
    private val sendWithoutRequestCallback: (HttpRequestBuilder) -> Boolean = { true },
    private val realm: String?,
) : AuthProvider {
    private val tokensHolder = AuthTokenHolder(loadTokens)

    @Deprecated("Please use sendWithoutRequest function instead", level = DeprecationLevel.ERROR)
    override val sendWithoutRequest: Boolean
        get() = error("Deprecated")

    // The default lambda returns true, so headers are attached up front on every request rather
    // than only after a 401.
    override fun sendWithoutRequest(request: HttpRequestBuilder): Boolean = sendWithoutRequestCallback(request)

    /** Answers bearer challenges of [realm] (any realm when none is set). */
    override fun isApplicable(auth: HttpAuthHeader): Boolean {
        if (auth.authScheme != AuthScheme.Bearer) return false
        if (realm == null) return true
        // A required realm can only be matched against a parameterized header, so other forms are
        // rejected.
        if (auth !is HttpAuthHeader.Parameterized) return false
        return auth.parameter("realm") == realm
    }

    override suspend fun addRequestHeaders(request: HttpRequestBuilder, authHeader: HttpAuthHeader?) =
        addRequestHeaders(request)

    suspend fun addRequestHeaders(request: HttpRequestBuilder) {
        // If no token is available, the request goes out with no Authorization header.
        val tokens = tokensHolder.loadToken() ?: return
        request.headers {
            // Removing first leaves exactly one Authorization header, replacing any earlier value.
            remove(HttpHeaders.Authorization)
            append(HttpHeaders.Authorization, "Bearer ${tokens.accessToken}")
        }
    }

    override suspend fun refreshToken(response: HttpResponse): Boolean {
        val newTokens = tokensHolder.setToken {
            refreshTokens(
                RefreshTokensParams(
                    client = response.call.client,
                    response = response,
                    oldTokens = tokensHolder.loadToken()
                )
            )
        }
        // Ktor's Auth plugin retries the request only when this returns true, so a null refresh
        // result ends the attempt.
        return newTokens != null
    }
}
