package ru.telvolin.mtstv.mgw.providers

import ru.telvolin.mtstv.core.networking.api.clients.mgw.MgwConfigProvider
import ru.telvolin.mtstv.core.networking.api.clients.providers.models.BaseRequestConfig

/** The MGW content gateway (placeholder host of this build). */
public class MgwConfigProviderImpl : MgwConfigProvider {
    override fun provide(): BaseRequestConfig = BaseRequestConfig(host = HOST, basePath = BASE_PATH)

    private companion object {
        const val HOST = "gateway-one.example"
        const val BASE_PATH = "mgw-hostess/"
    }
}
