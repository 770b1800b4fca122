/*
 * Registers in Koin one shared client provider and one timeouts provider for each backend, tvh and
 * mgw. Each client provider is exposed through its api interface, and its six constructor
 * arguments are resolved by type with get().
 */
package ru.telvolin.mtstv.core.networking.impl.di

import org.koin.dsl.module
import org.koin.dsl.bind
import ru.telvolin.mtstv.core.networking.api.clients.mgw.MgwClientProvider
import ru.telvolin.mtstv.core.networking.api.clients.tvh.TvhClientProvider
import ru.telvolin.mtstv.core.networking.impl.clients.mgw.MgwClientProviderImpl
import ru.telvolin.mtstv.core.networking.impl.clients.mgw.MgwTimeoutsProvider
import ru.telvolin.mtstv.core.networking.impl.clients.tvh.TvhClientProviderImpl
import ru.telvolin.mtstv.core.networking.impl.clients.tvh.TvhTimeoutsProvider

val networkingModule = module {
    single { TvhTimeoutsProvider() }
    // engine factory, config, timeouts, user agent, headers, auth session controller
    single {
        // Each get() is resolved when this singleton is first requested, so a missing definition
        // fails then rather than when the module loads.
        TvhClientProviderImpl(
            get(),
            get(),
            get(),
            get(),
            get(),
            get()
        )
    }.bind<TvhClientProvider>()

    single { MgwTimeoutsProvider() }
    // engine factory, config, timeouts, user agent, headers, auth session controller
    single {
        // bind makes injecting MgwClientProvider return this same instance.
        MgwClientProviderImpl(
            get(),
            get(),
            get(),
            get(),
            get(),
            get()
        )
    }.bind<MgwClientProvider>()
}
