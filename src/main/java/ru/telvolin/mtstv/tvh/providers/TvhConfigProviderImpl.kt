package ru.telvolin.mtstv.tvh.providers

import ru.telvolin.mtstv.core.networking.api.clients.providers.models.BaseRequestConfig
import ru.telvolin.mtstv.core.networking.api.clients.tvh.TvhConfigProvider

/** The TV backend gateway (placeholder host of this build). */
internal class TvhConfigProviderImpl : TvhConfigProvider {
    override fun provide(): BaseRequestConfig = BaseRequestConfig(host = HOST, basePath = BASE_PATH)

    private companion object {
        const val HOST = "gateway-two.example"
        const val BASE_PATH = "tvh-api-gateway/"
    }
}
