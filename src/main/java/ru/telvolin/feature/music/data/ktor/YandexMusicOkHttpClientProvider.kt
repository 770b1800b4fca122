/*
 * Builds the Ktor client configuration for the music API from stateless function objects: one each
 * for logging, JSON content negotiation and timeouts. provide wraps this provider, together with
 * its headersProvider, in a configuration block.
 */
package ru.telvolin.feature.music.data.ktor

import io.ktor.client.HttpClientConfig
import io.ktor.client.engine.okhttp.OkHttpConfig
import io.ktor.client.plugins.HttpTimeout
import io.ktor.client.plugins.contentnegotiation.ContentNegotiation
import io.ktor.client.plugins.logging.LogLevel
import io.ktor.client.plugins.logging.Logger
import io.ktor.client.plugins.logging.Logging
import io.ktor.serialization.kotlinx.json.json
import ru.telvolin.feature.music.core.json
import ru.telvolin.feature.music.domain.YandexHeadersProvider
import timber.log.Timber

/** Configures the Ktor client of the music API: base URL, device and OAuth headers, JSON, timeouts. */
internal class YandexMusicOkHttpClientProvider(
    val headersProvider: YandexHeadersProvider,
) {
    fun provide(): HttpClientConfig<OkHttpConfig>.() -> Unit = YandexMusicOkHttpClientProvideBlock(this)
}

internal object ProvideLoggingBlock : Function1<Logging.Config, Unit> {
    /**
     * Messages go to Timber under the tag "YandexMusic" at debug level, whatever level Ktor logged
     * them at.
     */
    override fun invoke(config: Logging.Config) {
        config.level = LogLevel.INFO
        config.logger = object : Logger {
            override fun log(message: String) = Timber.tag("YandexMusic").d(message)
        }
    }
}

internal object ProvideContentNegotiationBlock : Function1<ContentNegotiation.Config, Unit> {
    override fun invoke(config: ContentNegotiation.Config) {
        // Uses the shared json, so responses decode with the same lenient rules as the
        // remote-config keys.
        config.json(json)
    }
}

internal object ProvideHttpTimeoutBlock : Function1<HttpTimeout.HttpTimeoutCapabilityConfiguration, Unit> {
    /**
     * One 15-second limit covers connecting, the whole request and socket inactivity. A response
     * still incomplete after 15 s fails the call.
     */
    private const val TIMEOUT_MS = 15_000L

    override fun invoke(config: HttpTimeout.HttpTimeoutCapabilityConfiguration) {
        config.connectTimeoutMillis = TIMEOUT_MS
        config.requestTimeoutMillis = TIMEOUT_MS
        config.socketTimeoutMillis = TIMEOUT_MS
    }
}
