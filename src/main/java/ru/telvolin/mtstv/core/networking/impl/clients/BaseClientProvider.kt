/*
 * Builds one Ktor HttpClient from the given engine when the provider is constructed, setting up
 * logging, JSON content negotiation, timeouts, bearer authentication and default request settings.
 * Each provider is read once while the client is built, so later changes to their values do not
 * reach this client. Tokens come from the auth session controller: its get result is used to load
 * them, and its update result is used to refresh them. Subclasses can read the client and the
 * validation flag.
 */
package ru.telvolin.mtstv.core.networking.impl.clients

import io.ktor.client.HttpClient
import io.ktor.client.engine.HttpClientEngineConfig
import io.ktor.client.engine.HttpClientEngineFactory
import io.ktor.client.plugins.DefaultRequest
import io.ktor.client.plugins.HttpTimeout
import io.ktor.client.plugins.auth.Auth
import io.ktor.client.plugins.auth.providers.BearerTokens
import io.ktor.client.plugins.contentnegotiation.ContentNegotiation
import io.ktor.client.plugins.logging.LogLevel
import io.ktor.client.plugins.logging.Logger
import io.ktor.client.plugins.logging.Logging
import io.ktor.client.plugins.logging.SIMPLE
import io.ktor.client.request.accept
import io.ktor.http.ContentType
import io.ktor.http.URLProtocol
import io.ktor.http.contentType
import io.ktor.http.encodedPath
import io.ktor.http.userAgent
import io.ktor.serialization.kotlinx.json.json
import ru.telvolin.mtstv.core.networking.api.clients.controllers.AuthSessionController
import ru.telvolin.mtstv.core.networking.api.clients.providers.HeadersProvider
import ru.telvolin.mtstv.core.networking.api.clients.providers.RequestConfigProvider
import ru.telvolin.mtstv.core.networking.api.clients.providers.TimeoutProvider
import ru.telvolin.mtstv.core.networking.api.clients.providers.UserAgentProvider
import ru.telvolin.mtstv.core.networking.impl.clients.plugins.bearerWithoutCache
import ru.telvolin.mtstv.core.networking.impl.serialization.jsonConfig

internal open class BaseClientProvider(
    engine: HttpClientEngineFactory<HttpClientEngineConfig>,
    requestConfigProvider: RequestConfigProvider,
    timeoutProvider: TimeoutProvider,
    userAgentProvider: UserAgentProvider,
    headersProvider: HeadersProvider,
    authSessionController: AuthSessionController,
    val enableResponseValidation: Boolean = true,
) {
    /**
     * Assigned once in the init block, so it is ready before any subclass initializer runs.
     */
    val client: HttpClient

    init {
        // The three timeouts are read once and apply to every request made through this client.
        val clientTimeouts = timeoutProvider.provide()

        client = HttpClient(engine) {
            // Enables response status validation: an exception is thrown if a status code is NOT 2xx
            expectSuccess = enableResponseValidation
            install(Logging) {
                logger = Logger.SIMPLE
                level = LogLevel.INFO
            }
            install(DefaultRequest)
            install(ContentNegotiation) {
                json(jsonConfig)
            }

            install(HttpTimeout) {
                requestTimeoutMillis = clientTimeouts.requestTimeoutMillis
                connectTimeoutMillis = clientTimeouts.connectTimeoutMillis
                socketTimeoutMillis = clientTimeouts.socketTimeoutMillis
            }

            install(Auth) {
                bearerWithoutCache {
                    loadTokens {
                        // A null session gives null tokens, so the request is sent without a
                        // bearer token.
                        authSessionController.get()?.let {
                            BearerTokens(
                                accessToken = it.accessToken,
                                refreshToken = it.refreshToken
                            )
                        }
                    }

                    refreshTokens {
                        // A null result from update means no new tokens, so the failed response is
                        // not retried.
                        authSessionController.update()?.let {
                            BearerTokens(
                                accessToken = it.accessToken,
                                refreshToken = it.refreshToken
                            )
                        }
                    }
                }
            }

            install(DefaultRequest) {
                contentType(ContentType.Application.Json)
                accept(ContentType.Application.Json)
                // HTTPS is the default scheme and is switched to HTTP further down only when
                // useHttps is false.
                url {
                    protocol = URLProtocol.HTTPS
                }

                // Keys and values are turned into strings and appended, so a header name that is
                // already present keeps its earlier values too.
                headersProvider.provide().forEach { (key, value) -> headers.append(key.toString(), value.toString()) }

                val requestConfig = requestConfigProvider.provide()
                // Trailing slashes are dropped, so "host/" becomes "host".
                val host = requestConfig.host.trimEnd('/')
                // The port follows the scheme flag: useHttps true gives 443, and false gives 80.
                val port = if (requestConfig.useHttps) DEFAULT_HTTPS_PORT else DEFAULT_HTTP_PORT

                url {
                    this.host = host
                    this.port = port
                    if (!requestConfig.useHttps) protocol = URLProtocol.HTTP
                    // For example, "v1", "/v1" and "v1/" all become "/v1/", so relative request
                    // paths resolve under it, and a null basePath leaves the path unchanged.
                    requestConfig.basePath?.let { encodedPath = "/" + it.trim('/') + "/" }
                }
                userAgent(userAgentProvider.userAgent)
            }
        }
    }

    private companion object {
        const val DEFAULT_HTTPS_PORT = 443
        const val DEFAULT_HTTP_PORT = 80
    }
}
