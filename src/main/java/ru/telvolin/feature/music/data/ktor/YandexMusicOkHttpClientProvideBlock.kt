/*
 * Sets up a Ktor client on the OkHttp engine with logging, content negotiation and timeouts, and
 * gives each request a default base URL plus authorization, client-version and device headers. The
 * header values are read inside the defaultRequest block from the provider's headers provider,
 * through its concrete implementation types, and Ktor runs that block per request.
 */
package ru.telvolin.feature.music.data.ktor

import ru.telvolin.feature.music.core.MusicServiceSettings
import io.ktor.client.HttpClientConfig
import io.ktor.client.engine.okhttp.OkHttpConfig
import io.ktor.client.plugins.DefaultRequest
import io.ktor.client.plugins.HttpTimeout
import io.ktor.client.plugins.contentnegotiation.ContentNegotiation
import io.ktor.client.plugins.defaultRequest
import io.ktor.client.plugins.logging.Logging
import io.ktor.client.request.header
import io.ktor.http.takeFrom
import ru.telvolin.feature.music.domain.impl.YandexHeadersProviderImpl
import ru.telvolin.feature_mts_music_impl.domain.KionClientIdentity
import ru.telvolin.feature_mts_music_impl.domain.YandexAuthTokenStore
import ru.telvolin.feature_mts_music_impl.domain.YandexUuidProviderImpl

/**
 * Implementing Function1 lets an instance be passed directly as the client's configuration block.
 */
internal class YandexMusicOkHttpClientProvideBlock(
    private val yandexMusicOkHttpClientProvider: YandexMusicOkHttpClientProvider
) : Function1<HttpClientConfig<OkHttpConfig>, Unit> {
    override fun invoke(config: HttpClientConfig<OkHttpConfig>) {
        config.apply {
            // Each plugin takes its settings from a separate block object.
            install(Logging, ProvideLoggingBlock)
            install(DefaultRequest)
            install(ContentNegotiation, ProvideContentNegotiationBlock)
            install(HttpTimeout, ProvideHttpTimeoutBlock)
            defaultRequest {
                val domain = MusicServiceSettings.apiBaseUrl
                url {
                    // takeFrom copies the scheme, host and path of the base URL into the default
                    // request URL.
                    takeFrom(domain)
                }
                val headersProvider =
                    yandexMusicOkHttpClientProvider.headersProvider as YandexHeadersProviderImpl
                // Device description is sent as "key=value" pairs joined by "; "
                val device = mapOf(
                    "os" to "Android",
                    "os_version" to headersProvider.version,
                    "manufacturer" to headersProvider.manufactures,
                    "model" to headersProvider.model,
                    "clid" to "0",
                    "device_id" to headersProvider.deviceId,
                    "uuid" to (headersProvider.uuidProvider as YandexUuidProviderImpl).userCenter.uuid,
                )
                // mapOf keeps insertion order, so the device pairs are joined in the order listed,
                // starting with os=Android.
                val headersList = mapOf(
                    "Authorization" to "OAuth " + (headersProvider.authTokenProvider as YandexAuthTokenStore).oauthToken,
                    "X-Yandex-Music-Client" to "MTSMusicAndroid/" +
                        (headersProvider.mtsMusicClientIdentity as KionClientIdentity).appVersion,
                    "X-Yandex-Music-Device" to device.entries.joinToString("; "),
                )
                // Each entry is added with header, which appends the value under that name.
                headersList.forEach {
                    header(it.key, it.value)
                }
            }
        }
    }
}
