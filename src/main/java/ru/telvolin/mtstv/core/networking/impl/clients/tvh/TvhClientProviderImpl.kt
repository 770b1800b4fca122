/*
 * Builds the TVH HTTP client provider by passing the engine, config, timeouts, user agent, headers
 * and auth session controller unchanged to BaseClientProvider, then exposing the result through
 * the TvhClientProvider interface.
 */
package ru.telvolin.mtstv.core.networking.impl.clients.tvh

import io.ktor.client.engine.HttpClientEngineFactory
import ru.telvolin.mtstv.core.networking.api.clients.providers.UserAgentProvider
import ru.telvolin.mtstv.core.networking.api.clients.tvh.TvhAuthSessionController
import ru.telvolin.mtstv.core.networking.api.clients.tvh.TvhClientProvider
import ru.telvolin.mtstv.core.networking.api.clients.tvh.TvhConfigProvider
import ru.telvolin.mtstv.core.networking.api.clients.tvh.TvhHeadersProvider
import ru.telvolin.mtstv.core.networking.impl.clients.BaseClientProvider

/**
 * Declares no members of its own, so all client setup behaviour comes from BaseClientProvider and
 * the injected providers.
 */
internal class TvhClientProviderImpl(
    engine: HttpClientEngineFactory<*>,
    configProvider: TvhConfigProvider,
    timeoutProvider: TvhTimeoutsProvider,
    userAgentProvider: UserAgentProvider,
    headersProvider: TvhHeadersProvider,
    tvhAuthSessionController: TvhAuthSessionController,
) : BaseClientProvider(
    engine, configProvider, timeoutProvider, userAgentProvider, headersProvider, tvhAuthSessionController
), TvhClientProvider
