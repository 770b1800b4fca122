/*
 * Registers the MGW headers provider, auth session controller and config provider as Koin
 * singletons, so each one is built once, on its first lookup, and then shared.
 */
package ru.telvolin.mtstv.mgw.di

import org.koin.core.module.Module
import org.koin.dsl.module
import ru.telvolin.mtstv.core.networking.api.clients.mgw.MgwAuthSessionController
import ru.telvolin.mtstv.core.networking.api.clients.mgw.MgwConfigProvider
import ru.telvolin.mtstv.core.networking.api.clients.mgw.MgwHeadersProvider
import ru.telvolin.mtstv.huawei.api.data.TvHouseAuthRepo
import ru.telvolin.mtstv.huawei.api.data.TvHouseTokenRepo
import ru.telvolin.mtstv.mgw.controllers.MgwAuthSessionControllerImpl
import ru.telvolin.mtstv.mgw.providers.MgwConfigProviderImpl
import ru.telvolin.mtstv.mgw.providers.MgwHeadersProviderImpl

public val mgwModule: Module = module {
    // Koin resolves the six get() calls by the types of the constructor parameters, so each of
    // those dependencies must be declared in a loaded module.
    single<MgwHeadersProvider> { MgwHeadersProviderImpl(get(), get(), get(), get(), get(), get()) }
    single<MgwAuthSessionController> {
        MgwAuthSessionControllerImpl(get<TvHouseTokenRepo>(), get<TvHouseAuthRepo>())
    }
    single<MgwConfigProvider> { MgwConfigProviderImpl() }
}
