/*
 * Registers the TV house header, session and config implementations in a Koin module, binding each
 * to its networking interface as one shared instance created on first request.
 */
package ru.telvolin.mtstv.tvh.di

import org.koin.core.module.Module
import org.koin.dsl.module
import ru.telvolin.mtstv.core.networking.api.clients.tvh.TvhAuthSessionController
import ru.telvolin.mtstv.core.networking.api.clients.tvh.TvhConfigProvider
import ru.telvolin.mtstv.core.networking.api.clients.tvh.TvhHeadersProvider
import ru.telvolin.mtstv.tvh.controllers.TvhAuthSessionControllerImpl
import ru.telvolin.mtstv.tvh.providers.TvhConfigProviderImpl
import ru.telvolin.mtstv.tvh.providers.TvhHeadersProviderImpl

val tvhModule: Module = module {
    // Each get() is resolved by constructor parameter type from definitions loaded into the same
    // Koin container.
    single<TvhHeadersProvider> { TvhHeadersProviderImpl(get(), get()) }
    single<TvhAuthSessionController> { TvhAuthSessionControllerImpl(get(), get()) }
    single<TvhConfigProvider> { TvhConfigProviderImpl() }
}
