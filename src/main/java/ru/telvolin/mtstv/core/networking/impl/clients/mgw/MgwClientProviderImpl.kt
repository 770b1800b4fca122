package ru.telvolin.mtstv.core.networking.impl.clients.mgw

import io.ktor.client.engine.HttpClientEngineFactory
import ru.telvolin.mtstv.core.networking.api.clients.mgw.MgwAuthSessionController
import ru.telvolin.mtstv.core.networking.api.clients.mgw.MgwClientProvider
import ru.telvolin.mtstv.core.networking.api.clients.mgw.MgwConfigProvider
import ru.telvolin.mtstv.core.networking.api.clients.mgw.MgwHeadersProvider
import ru.telvolin.mtstv.core.networking.api.clients.providers.UserAgentProvider
import ru.telvolin.mtstv.core.networking.impl.clients.BaseClientProvider

/**
 * The MGW client: BaseClientProvider set up with the MGW config, timeouts, user agent, headers
 * and auth session controller, exposed through MgwClientProvider.
 */
internal class MgwClientProviderImpl(
    engine: HttpClientEngineFactory<*>,
    configProvider: MgwConfigProvider,
    timeoutProvider: MgwTimeoutsProvider,
    userAgentProvider: UserAgentProvider,
    headersProvider: MgwHeadersProvider,
    mgwAuthSessionController: MgwAuthSessionController,
) : BaseClientProvider(
    engine, configProvider, timeoutProvider, userAgentProvider, headersProvider, mgwAuthSessionController
), MgwClientProvider
