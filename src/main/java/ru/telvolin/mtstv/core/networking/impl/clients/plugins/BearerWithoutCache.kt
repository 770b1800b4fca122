package ru.telvolin.mtstv.core.networking.impl.clients.plugins

import io.ktor.client.plugins.auth.Auth
import io.ktor.client.plugins.auth.providers.BearerTokens
import io.ktor.client.plugins.auth.providers.RefreshTokensParams
import io.ktor.client.request.HttpRequestBuilder

/** Settings of [bearerWithoutCache]: where the tokens come from and how they are refreshed. */
class BearerWithoutCacheConfig {
    internal var load: suspend () -> BearerTokens? = { null }
    internal var refresh: suspend RefreshTokensParams.() -> BearerTokens? = { null }
    internal var sendWithoutRequest: (HttpRequestBuilder) -> Boolean = { true }

    var realm: String? = null

    fun loadTokens(block: suspend () -> BearerTokens?) {
        load = block
    }

    fun refreshTokens(block: suspend RefreshTokensParams.() -> BearerTokens?) {
        refresh = block
    }

    fun sendWithoutRequest(block: (HttpRequestBuilder) -> Boolean) {
        sendWithoutRequest = block
    }
}

/** Bearer authentication that reads the tokens anew for every request instead of caching them. */
fun Auth.bearerWithoutCache(block: BearerWithoutCacheConfig.() -> Unit) {
    val config = BearerWithoutCacheConfig().apply(block)
    providers.add(
        BearerAuthProviderWithoutCache(config.refresh, config.load, config.sendWithoutRequest, config.realm)
    )
}
