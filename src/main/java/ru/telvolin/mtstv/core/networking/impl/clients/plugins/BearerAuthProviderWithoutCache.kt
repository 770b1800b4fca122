package ru.telvolin.mtstv.core.networking.impl.clients.plugins

import io.ktor.client.plugins.auth.providers.BearerTokens
import io.ktor.client.plugins.auth.providers.RefreshTokensParams
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.headers
import io.ktor.client.statement.HttpResponse
import io.ktor.http.HttpHeaders

internal class BearerAuthProviderWithoutCache(
    private val refreshTokens: suspend RefreshTokensParams.() -> BearerTokens?,
    loadTokens: suspend () -> BearerTokens?,
    private val sendWithoutRequestCallback: (HttpRequestBuilder) -> Boolean = { true },
    private val realm: String?,
) {
    private val tokensHolder = AuthTokenHolder(loadTokens)

    suspend fun addRequestHeaders(request: HttpRequestBuilder) {
        // With no token loaded, the request goes out without an Authorization header.
        val tokens = tokensHolder.loadToken() ?: return
        request.headers {
            // Removing first leaves exactly one Authorization header, replacing any the caller
            // already set.
            remove(HttpHeaders.Authorization)
            append(HttpHeaders.Authorization, "Bearer ${tokens.accessToken}")
        }
    }

    suspend fun refreshToken(response: HttpResponse): Boolean {
        val newTokens = tokensHolder.setToken {
            refreshTokens(
                RefreshTokensParams(
                    client = response.call.client,
                    response = response,
                    oldTokens = tokensHolder.loadToken()
                )
            )
        }
        // True only when the refresh callback returned tokens; a null result counts as a failed
        // refresh.
        return newTokens != null
    }
}
