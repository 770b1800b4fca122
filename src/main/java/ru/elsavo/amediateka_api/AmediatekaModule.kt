/*
 * Registers Koin singletons for the Amediateka repository and its API requests; the repository
 * resolves the API requests binding, which is built from the user-agent and OkHttp dispatcher
 * providers.
 */
package ru.elsavo.amediateka_api

import org.koin.dsl.module
import ru.elsavo.amediateka_api.api.AmediatekaApiRequests
import ru.elsavo.amediateka_api.api.RealAmediatekaApiRequests
import ru.elsavo.common_api.network.OkHttpDispatcherProvider
import ru.elsavo.common_api.network.UserAgentProvider

val amediatekaModule = module {
    single<AmediatekaRepo> {
        RealAmediatekaRepo(
            get<AmediatekaApiRequests>(),
        )
    }

    single<AmediatekaApiRequests> {
        RealAmediatekaApiRequests(
            get<UserAgentProvider>(),
            get<OkHttpDispatcherProvider>()
        )
    }
}
